/*
 * Stand-in for com.jin.rainbow's RestClient (not served by any registry), written from the app's
 * callers: real HTTP against RainBow's API host, POST form-encoded or GET with a query string, on a
 * worker thread. Answers come back on the main thread: a 2xx body to ISuccess, another status to
 * IError(code, message), no answer at all to IFailure. setLoadingView shows a loading dialog while
 * the call runs.
 */
package com.jin.rainbow.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RestClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Builder builder;

    private RestClient(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void post() {
        request("POST");
    }

    public void get() {
        request("GET");
    }

    private void request(final String method) {
        final Dialog loader = builder.loadingContext == null ? null : showLoader(builder.loadingContext);
        final Handler handler = new Handler(Looper.getMainLooper());
        final String host = RainBow.getApiHost();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                String body = null;
                try {
                    HttpURLConnection connection = open(host, method);
                    status = connection.getResponseCode();
                    InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    body = in == null ? "" : read(in);
                    if (status / 100 != 2 && body.isEmpty()) {
                        body = connection.getResponseMessage();
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    status = -1;
                }
                final int code = status;
                final String text = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loader != null && loader.isShowing()) {
                            loader.dismiss();
                        }
                        deliver(code, text);
                    }
                });
            }
        });
    }

    private HttpURLConnection open(String host, String method) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> param : builder.params.entrySet()) {
            if (param.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        String url = builder.url.startsWith("http") ? builder.url : host + builder.url;
        boolean post = "POST".equals(method);
        if (!post && query.length() > 0) {
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(method);
        if (post) {
            byte[] form = query.toString().getBytes("UTF-8");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form);
            out.close();
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void deliver(int code, String body) {
        if (code / 100 == 2) {
            if (builder.success != null) {
                builder.success.onSuccess(body);
            }
        } else if (code > 0) {
            if (builder.error != null) {
                builder.error.onError(code, body);
            }
        } else if (builder.failure != null) {
            builder.failure.onFailure();
        }
    }

    private static Dialog showLoader(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static final class Builder {

        private String url = "";
        private final Map<String, Object> params = new LinkedHashMap<>();
        private Context loadingContext;
        private ISuccess success;
        private IError error;
        private IFailure failure;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder setLoadingView(Context context) {
            this.loadingContext = context;
            return this;
        }

        public Builder success(ISuccess success) {
            this.success = success;
            return this;
        }

        public Builder error(IError error) {
            this.error = error;
            return this;
        }

        public Builder failure(IFailure failure) {
            this.failure = failure;
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
