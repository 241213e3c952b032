// Stand-in for the app's API server: a small HTTP server on loopback, used by the tests and by
// the README's start command. Its state is seeded from api-data.json and changed by the requests.
// No payment ever succeeds, the activation-code check always refuses, and only a test's own
// setVip call can make a user VIP.
package vipapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String RELOGIN = "登录已失效，请重新登录";
    private static final Set<String> URL_FIELDS = new HashSet<>(List.of(
            "picUrl", "pic", "userPic", "portraitUrl", "url", "videoLink", "picList"));

    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // Server state, guarded by "this".
    private final JsonObject seed;
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>(); // by mobile
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Integer> counts = new HashMap<>();
    private int orderSeq;

    private static final class Article {
        String id, title, videoLink;
        int showVip, like, collect;
        final Set<String> likedBy = new HashSet<>(), collectedBy = new HashSet<>();
    }

    private static final class User {
        String id, name, mobile, loginCode, portraitUrl, vipTime = "";
        int vip, triesUsed;
    }

    private static final class Order {
        String orderNo, userId, memberId, title, orderType, bannelVersionNum, channelName;
        int payType;
        double amount;
        boolean paid; // never set to true: no payment ever succeeds here
    }

    /** A failed check, answered as HTTP 200 with this code and message. */
    private static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private ApiServer(int port) throws IOException {
        seed = loadSeed();
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject o = e.getAsJsonObject();
            Article a = new Article();
            a.id = str(o, "id");
            a.title = str(o, "title");
            a.videoLink = str(o, "videoLink");
            a.showVip = o.get("showVip").getAsInt();
            a.like = o.get("like").getAsInt();
            a.collect = o.get("collect").getAsInt();
            articles.put(a.id, a);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User(); // every seeded user starts non-VIP
            u.id = str(o, "id");
            u.name = str(o, "name");
            u.mobile = str(o, "mobile");
            u.loginCode = str(o, "loginCode");
            u.portraitUrl = str(o, "portraitUrl");
            users.put(u.mobile, u);
        }
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        base = "http://" + loopback.getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    private static JsonObject loadSeed() throws IOException {
        // From the class path (the test build), else from stubs/server/ under the working directory.
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("api-data.json")) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs", "server", "api-data.json"));
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    // ---- public members ----

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** A test's own hook: the only way a user becomes VIP. */
    public synchronized void setVip(String mobile, boolean vip) {
        User u = users.get(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user with mobile " + mobile);
        }
        u.vip = vip ? 1 : 0;
        if (vip) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, 1);
            u.vipTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        } else {
            u.vipTime = "";
        }
    }

    /** A test's own hook: replaces one entry of the seed data that answers are built from. */
    public synchronized JsonElement setSeed(String key, JsonElement value) {
        JsonElement old = seed.get(key);
        seed.add(key, value);
        return old;
    }

    public synchronized int requests(String path) {
        return counts.getOrDefault(trimSlashes(path), 0);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        ApiServer s = start(port);
        System.out.println(s.baseUrl());
        Thread.currentThread().join(); // keep running until killed
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = trimSlashes(ex.getRequestURI().getPath());
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
            JsonObject reply;
            synchronized (this) {
                counts.merge(path, 1, Integer::sum);
                reply = dispatch(path, p);
            }
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "unknown path: " + path);
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String trimSlashes(String path) {
        String s = path == null ? "" : path;
        while (s.startsWith("/")) s = s.substring(1);
        while (s.endsWith("/")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** Returns the reply body, or null for an unknown path. */
    private JsonObject dispatch(String path, Map<String, String> p) {
        try {
            JsonElement data;
            String message = "成功";
            switch (path) {
                case "index/info": data = indexInfo(user(p, false)); break;
                case "rights/words/switch": data = wordsSwitch(user(p, true)); break;
                case "rights/words/list": data = copy(seed.get("wordsRights")); break;
                case "case/like": data = like(user(p, true), p.get("id")); break;
                case "case/collect": data = collect(user(p, true), p.get("id")); break;
                case "word/check":
                    user(p, true);
                    throw new Fail(400, "激活码无效");
                case "case/classify": data = copy(seed.get("classifies")); break;
                case "trial/validateLook": data = validateLook(p.get("token")); break;
                case "trial/list": data = page(copy(seed.get("trials")).getAsJsonArray(), p); break;
                case "user/login": data = login(p.get("mobile"), p.get("code")); message = "登录成功"; break;
                case "user/info": {
                    User u = user(p, true);
                    data = userJson(u, p.get("token"));
                    break;
                }
                case "user/login/out":
                    user(p, true);
                    tokens.remove(p.get("token"));
                    data = null;
                    message = "退出成功";
                    break;
                case "user/login/del": {
                    User u = user(p, true);
                    users.remove(u.mobile);
                    tokens.values().removeIf(x -> x == u);
                    data = null;
                    message = "注销成功";
                    break;
                }
                case "rights/list": data = copy(seed.get("memberTypes")); break;
                case "payment/createPayment": data = new JsonPrimitive(createPayment(user(p, true), p)); break;
                case "word": {
                    JsonObject o = new JsonObject();
                    o.add("banners", banners());
                    o.add("categorys", copy(seed.get("wordCategorys")));
                    data = o;
                    break;
                }
                case "word/randomWord": data = randomWord(); break;
                case "youaskianswer/time": data = copy(seed.get("questionTimes")); break;
                case "friendCircle/type": data = copy(seed.get("circleTypes")); break;
                case "friendCircle/page": user(p, false); data = circlePage(p); break;
                default: return null;
            }
            return reply(200, message, data);
        } catch (Fail f) {
            return reply(f.code, f.getMessage(), null);
        }
    }

    private static JsonObject reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    // ---- login and tokens ----

    /**
     * The user of the request's token. An unknown non-empty token always fails; an empty one
     * fails only when a login is required, else it stands for an anonymous visitor (null).
     */
    private User user(Map<String, String> p, boolean required) throws Fail {
        String token = p.get("token");
        if (token == null || token.isEmpty()) {
            if (required) throw new Fail(401, RELOGIN);
            return null;
        }
        User u = tokens.get(token);
        if (u == null) throw new Fail(401, RELOGIN);
        return u;
    }

    private JsonObject login(String mobile, String code) throws Fail {
        if (mobile == null || mobile.trim().isEmpty()) throw new Fail(400, "请输入手机号");
        if (code == null || code.trim().isEmpty()) throw new Fail(400, "请输入验证码");
        User u = users.get(mobile.trim());
        if (u == null) throw new Fail(400, "用户不存在");
        if (!u.loginCode.equals(code.trim())) throw new Fail(400, "验证码错误");
        String token = hex(16);
        tokens.put(token, u);
        return userJson(u, token);
    }

    private JsonObject userJson(User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("name", u.name);
        o.addProperty("token", token);
        o.addProperty("portraitUrl", abs(u.portraitUrl));
        o.addProperty("vipTime", u.vip == 1 ? u.vipTime : "");
        o.addProperty("vip", u.vip);
        o.addProperty("mobile", u.mobile);
        return o;
    }

    // ---- endpoints ----

    private JsonObject indexInfo(User u) {
        JsonObject o = new JsonObject();
        o.add("banners", banners());
        JsonArray trials = copy(seed.get("trials")).getAsJsonArray();
        JsonArray homeTrials = new JsonArray();
        for (int i = 0; i < trials.size() && i < 6; i++) homeTrials.add(trials.get(i));
        o.add("trials", homeTrials);
        o.add("loveTypes", copy(seed.get("loveTypes")));
        JsonArray rows = new JsonArray();
        for (Article a : articles.values()) rows.add(articleJson(a, u));
        JsonArray firstFour = new JsonArray();
        for (int i = 0; i < rows.size() && i < 4; i++) firstFour.add(rows.get(i).deepCopy());
        o.add("excellences", firstFour);
        o.add("articleExcellences", rows);
        o.add("version", copy(seed.get("appVersion")));
        o.addProperty("paySuccessMessage", str(seed, "paySuccessMessage"));
        JsonObject link = new JsonObject();
        link.addProperty("linkWechat", str(seed, "linkWechat"));
        o.add("linkInfo", link);
        return o;
    }

    /** The banners; a video banner (type 1) carries its video address in value. */
    private JsonArray banners() {
        JsonArray a = copy(seed.get("banners")).getAsJsonArray();
        for (JsonElement e : a) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("type").getAsInt() == 1) b.addProperty("value", abs(str(b, "value")));
        }
        return a;
    }

    private JsonObject articleJson(Article a, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("title", a.title);
        o.addProperty("videoLink", abs(a.videoLink));
        o.addProperty("showVip", a.showVip);
        o.addProperty("like", a.like);
        o.addProperty("likeStatus", u != null && a.likedBy.contains(u.id) ? 1 : 0);
        o.addProperty("collect", a.collect);
        o.addProperty("collectStatus", u != null && a.collectedBy.contains(u.id) ? 1 : 0);
        return o;
    }

    private JsonObject wordsSwitch(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("words", u.vip == 1 ? "1" : "0");
        o.addProperty("switch", str(seed, "wordsSwitch"));
        return o;
    }

    private Article article(String id) throws Fail {
        Article a = id == null ? null : articles.get(id);
        if (a == null) throw new Fail(404, "文章不存在");
        return a;
    }

    private JsonPrimitive like(User u, String id) throws Fail {
        Article a = article(id);
        a.like++;
        a.likedBy.add(u.id);
        return new JsonPrimitive(String.valueOf(a.like));
    }

    private JsonPrimitive collect(User u, String id) throws Fail {
        Article a = article(id);
        if (!a.collectedBy.add(u.id)) throw new Fail(400, "已收藏");
        a.collect++;
        return new JsonPrimitive(String.valueOf(a.collect));
    }

    /** "2": log in first; "1": may open (uses one free try unless VIP); "3": free tries used up. */
    private JsonPrimitive validateLook(String token) {
        User u = token == null ? null : tokens.get(token);
        if (u == null) return new JsonPrimitive("2");
        if (u.vip == 1) return new JsonPrimitive("1");
        if (u.triesUsed < seed.get("freeTrialTries").getAsInt()) {
            u.triesUsed++;
            return new JsonPrimitive("1");
        }
        return new JsonPrimitive("3");
    }

    private JsonObject randomWord() {
        List<String> pool = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("sentences")) pool.add(e.getAsString());
        Collections.shuffle(pool, random);
        JsonArray contents = new JsonArray();
        for (int i = 0; i < pool.size() && i < 5; i++) contents.add(pool.get(i));
        JsonObject o = new JsonObject();
        o.add("contents", contents);
        return o;
    }

    private JsonArray circlePage(Map<String, String> p) throws Fail {
        String typeId = p.get("typeId");
        boolean known = false;
        for (JsonElement e : seed.getAsJsonArray("circleTypes")) {
            known |= str(e.getAsJsonObject(), "id").equals(typeId);
        }
        if (!known) throw new Fail(400, "表情包分类不存在");
        JsonArray posts = new JsonArray();
        for (JsonElement e : copy(seed.get("posts")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (typeId.equals(str(o, "typeId"))) {
                o.remove("typeId");
                posts.add(o);
            }
        }
        return page(posts, p);
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int num = Math.max(1, num(p.get("pageNum"), 1));
        int size = Math.min(100, Math.max(1, num(p.get("pageSize"), 10)));
        JsonArray out = new JsonArray();
        long from = (long) (num - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) out.add(all.get((int) i));
        return out;
    }

    // ---- payment: records an unpaid order; nothing ever marks it paid ----

    private String createPayment(User u, Map<String, String> p) throws Fail {
        JsonObject member = null;
        for (JsonElement e : seed.getAsJsonArray("memberTypes")) {
            if (str(e.getAsJsonObject(), "id").equals(p.get("id"))) member = e.getAsJsonObject();
        }
        if (member == null) throw new Fail(400, "会员类型不存在");
        int payType = num(p.get("payType"), 0);
        if (payType != 1 && payType != 2) throw new Fail(400, "不支持的支付方式");
        Order o = new Order();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", ++orderSeq);
        o.userId = u.id;
        o.memberId = str(member, "id");
        o.title = str(member, "title");
        o.amount = member.get("price").getAsDouble();
        o.payType = payType;
        o.orderType = p.getOrDefault("orderType", "");
        o.bannelVersionNum = p.getOrDefault("bannelVersionNum", "");
        o.channelName = p.getOrDefault("channelName", "");
        orders.add(o);
        JsonObject pay = seed.getAsJsonObject("pay");
        String key = str(pay, "signKey");
        String amount = String.format(Locale.US, "%.2f", o.amount);
        if (payType == 1) {
            Map<String, String> w = new LinkedHashMap<>();
            w.put("appid", str(pay, "wxAppId"));
            w.put("noncestr", hex(16));
            w.put("package", "Sign=WXPay");
            w.put("partnerid", str(pay, "wxPartnerId"));
            w.put("prepayid", "wx" + o.orderNo);
            w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.put("sign", digest("MD5", join(w) + "&key=" + key, false));
            JsonObject j = new JsonObject();
            w.forEach(j::addProperty);
            return gson.toJson(j);
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", o.orderNo);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", o.title);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> a = new LinkedHashMap<>();
        a.put("app_id", str(pay, "aliAppId"));
        a.put("biz_content", URLEncoder.encode(gson.toJson(biz), StandardCharsets.UTF_8));
        a.put("out_trade_no", o.orderNo);
        a.put("total_amount", amount);
        String unsigned = join(a);
        return unsigned + "&sign=" + URLEncoder.encode(digest("SHA-256", unsigned + key, true), StandardCharsets.UTF_8);
    }

    private static String join(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String digest(String algorithm, String text, boolean base64) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            if (base64) return Base64.getEncoder().encodeToString(d);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers ----

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A relative picture/link path of the data file made absolute under this server. */
    private String abs(String s) {
        if (s == null || s.isEmpty() || s.startsWith("http://") || s.startsWith("https://")) return s;
        return base + s;
    }

    /** A deep copy of seed data with its picture and link fields made absolute. */
    private JsonElement copy(JsonElement e) {
        JsonElement c = e.deepCopy();
        absolutize(c, false);
        return c;
    }

    private void absolutize(JsonElement e, boolean urlField) {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement x = a.get(i);
                if (urlField && x.isJsonPrimitive()) a.set(i, new JsonPrimitive(abs(x.getAsString())));
                else absolutize(x, false);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                boolean isUrl = URL_FIELDS.contains(en.getKey());
                if (isUrl && en.getValue().isJsonPrimitive()) {
                    en.setValue(new JsonPrimitive(abs(en.getValue().getAsString())));
                } else {
                    absolutize(en.getValue(), isUrl);
                }
            }
        }
    }
}
