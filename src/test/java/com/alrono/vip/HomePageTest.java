/*
 * Robolectric tests of the home tab, driving the real app against the test server through the
 * AppTestBase helpers. They check that the index reply fills the home list in a fixed row order
 * and leaves its data in preferences, that errors leave the list empty without a crash, and that
 * taps and banners open the right pages with the caller's arguments. The chain home(), list() and
 * rows() reads again from the current top page on every call, so it stays valid after a fresh
 * launch or a back. Rows are read through row(), which scrolls and settles first, because a
 * RecyclerView only holds view holders for rows that are laid out.
 */
package com.alrono.vip;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.vip.adapter.VerbalTrickAdapter;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.ArticleListFragment;
import com.alrono.vip.fragment.CPLoveSchoolFragment;
import com.alrono.vip.fragment.FirstPageFragment;
import com.alrono.vip.fragment.LoginFragment;
import com.alrono.vip.fragment.TabFragment;
import com.alrono.vip.fragment.VideoCourseDetailFragment;
import com.alrono.vip.fragment.VipIntroFragment;
import com.alrono.vip.fragment.WebViewFragment;
import com.alrono.vip.model.BannerBean;
import com.alrono.vip.model.ListViewItemBean;
import com.alrono.vip.utils.SPUtils;
import com.alrono.vip.video.PLVideoViewNewActivity;
import com.jin.rainbow.app.RainBow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePageTest extends AppTestBase {

    private FirstPageFragment home() {
        return ((TabFragment) top()).findChildFragment(FirstPageFragment.class);
    }

    private RecyclerView list() {
        return home().getView().findViewById(R.id.recyclerView);
    }

    private List<ListViewItemBean> rows() {
        return ((VerbalTrickAdapter) list().getAdapter()).getData();
    }

    /**
     * launch() alone can return before the index reply arrives, so this waits until the reply has
     * put at least one row into the adapter.
     */
    private void launchHome() {
        launch();
        waitUntil(() -> rows().size() > 0);
    }

    /** The row at that position, scrolled into view and laid out. */
    private View row(int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so scrolling
        // and settling must come first; a position past the last row would still give null here
        // and throw.
        list().scrollToPosition(position);
        settle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void indexInfoFillsTheListInOrderAndStoresWhatItCarries() {
        launchHome();
        List<Integer> types = new ArrayList<>();
        for (ListViewItemBean row : rows()) {
            types.add(row.ViewType);
        }
        // The order is banner (1, row 0, read by bannerPager), search (2, row 1), option grid (4,
        // row 2), a title (8, row 3), five articles (3, rows 4 to 8), a second title (8, row 9)
        // and a last row of type 17; the title checks below use indices 3 and 9 from this list.
        assertEquals(Arrays.asList(1, 2, 4, 8, 3, 3, 3, 3, 3, 8, 17), types);
        assertEquals("精彩推荐", rows().get(3).titleItemBean.titleName);
        assertEquals("恋爱测试", rows().get(9).titleItemBean.titleName);
        // Four banner pages, matching the four banners indexed 0 to 3 in the banner test.
        assertEquals(4, bannerPager().getAdapter().getCount());
        // The stored home reply is checked only for one JSON key, not compared as a whole.
        String stored = (String) SPUtils.get(activity, CST_APPINFO.HOMEDATA, "");
        assertTrue(stored.contains("\"articleExcellences\""));
        assertEquals("vip-helper", SPUtils.get(activity, CST_APPINFO.WECHAT, ""));
        // The payment success message must carry the same WeChat id, set off by a full-width colon
        // and comma.
        assertTrue(((String) SPUtils.get(activity, CST_APPINFO.PAY_SUCCESS_MSG, "")).contains("：vip-helper，"));
        // The update dialog is the latest dialog shown during launch, and its text names the
        // served version.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.tv_content)).getText().toString().contains("9.9.9"));
    }

    @Test
    public void anErrorStatusShowsItsMessageAndNoServerCrashesNothing() throws Exception {
        // Pointing the client at a prefix the server does not know makes it answer with an error
        // status; the message from that answer becomes the toast and no row is added.
        RainBow.init(RuntimeEnvironment.getApplication(), server.baseUrl() + "missing/");
        launch();
        waitUntil(() -> "unknown path: missing/index/info".equals(toast()));
        assertEquals(0, rows().size());

        int closedPort;
        // Binding port 0 lets the OS pick a free port, and try-with-resources closes it again, so
        // connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // replaceFirst swaps only the first ":digits/" in the base URL; for example ":41234/"
        // becomes ":" + closedPort + "/", and the rest of the URL stays.
        RainBow.init(RuntimeEnvironment.getApplication(), server.baseUrl().replaceFirst(":\\d+/", ":" + closedPort + "/"));
        launch();
        settle();
        assertEquals(0, rows().size());
        // The app stays on the tab page after the failed connection instead of crashing.
        assertTrue(top() instanceof TabFragment);
    }

    private ViewPager bannerPager() {
        // The view with id banner holds the ViewPager as its first child.
        return (ViewPager) ((ViewGroup) row(0).findViewById(R.id.banner)).getChildAt(0);
    }

    /** Taps the view and tells the page it opened: class, top bar title and "id" argument; then goes back. */
    private List<String> open(View view) {
        click(view);
        Fragment page = top();
        // page.getArguments() must be non-null for every page opened this way, or this line
        // throws.
        List<String> seen = Arrays.asList(page.getClass().getSimpleName(), title(page), page.getArguments().getString("id"));
        back();
        return seen;
    }

    @Test
    public void homeTapsOpenTheirPagesWithTheCallersArguments() {
        launchHome();
        View options = row(2);
        String[][] expected = {
                {"img_option_look", "VideoTeachFragment", "精彩视频"}, {"img_option_listener", "FMListFragment", "每日FM"},
                {"img_option_study", "ArticleTeachFragment", "每日优选"}, {"img_option_ask", "MyQuestionFragment", "我的提问"},
                {"img_option_miji", "LoveValuableFragment", "恋爱秘籍"}, {"tv_more_jueji", "ArticleListFragment", "精选绝技"},
                {"lt_love_school", "ArticleListFragment", "高级绝技"}, {"lt_verbalzz_trick", "ArticleListFragment", "初级绝技"},
                {"lt_option_talk", "SpeechQuickListFragment", "聊天"}, {"lt_option_see", "SpeechQuickListFragment", "约会"},
                {"lt_option_up", "SpeechQuickListFragment", "升级"}, {"lt_option_konw", "SpeechQuickListFragment", "开场"},
                {"lt_love_routine", "WebViewFragment", "表白工具"}, {"lt_book", "WebViewFragment", "表白套路"},
                {"lt_cp_face", "CoupleAvatarFragment", "情侣头像"}, {"lt_emoji", "EmojiNewIndexFragment", "表情包"},
                {"lt_help", "WebViewFragment", "使用帮助"}, {"lt_activation_code", "LoginFragment", "登录"}};
        for (String[] entry : expected) {
            // getIdentifier turns each id name in the table into its resource id at run time, and
            // the name becomes the failure message, so a failing entry is named in the report.
            int id = activity.getResources().getIdentifier(entry[0], "id", activity.getPackageName());
            // subList(0, 2) keeps the class and title and drops the "id" argument, which is
            // checked only for the talk entry below.
            assertEquals(entry[0], Arrays.asList(entry[1], entry[2]), open(options.findViewById(id)).subList(0, 2));
        }
        assertEquals("SpeechSearchRankingList", open(row(1).findViewById(R.id.search_contain)).get(0));
        assertEquals("35575908429921", open(options.findViewById(R.id.lt_option_talk)).get(2));
        // This entry is checked only by its class, not through open().
        click(options.findViewById(R.id.img_star));
        assertTrue(top() instanceof CPLoveSchoolFragment);
        back();
        // find locates the option by its text rather than by an id.
        assertEquals(Arrays.asList("VerbalTrickListFragment", "暧昧", "l2"), open(find(options, "暧昧")));
        // Tapping the title of row 3 opens the article list of type YOUXUAN, titled with that
        // row's title name.
        click(row(3).findViewById(R.id.rlt_title));
        assertEquals(ArticleListFragment.YOUXUAN, top().getArguments().getInt("type"));
        assertEquals("精彩推荐", title(top()));
    }

    @Test
    public void bannersOpenByTypeAndMemberArticlesOfferMembership() {
        launchHome();
        List<BannerBean> banners = rows().get(0).bannerList;
        ViewPager pager = bannerPager();
        // The pager also holds the neighbouring pages off screen; the child whose left edge equals
        // the pager's scrollX is the one shown, so only that page is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                click(pager.getChildAt(i));
            }
        }
        // Banner 0 opens the article page at ARTICLE_URL plus its id "a1".
        assertEquals(CST_APPINFO.ARTICLE_URL + "a1", top().getArguments().getString("url"));
        assertEquals("文章详情", title(top()));
        back();
        // Banners 1 to 3 are fired through onBannerChildClick with their index and bean, without
        // scrolling the pager; banner 1 starts the video activity, seen as the next started
        // intent.
        home().onBannerChildClick(1, banners.get(1));
        assertEquals(PLVideoViewNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        home().onBannerChildClick(2, banners.get(2));
        // settle lets the pending fragment transaction run before the top page is read.
        settle();
        assertTrue(top() instanceof VideoCourseDetailFragment);
        assertEquals("c1", top().getArguments().getString("id"));
        back();
        home().onBannerChildClick(3, banners.get(3));
        settle();
        assertEquals(banners.get(3).url, top().getArguments().getString("url"));
        back();
        // Row 4, the first article, opens the same article URL as banner 0, under another title.
        click(row(4));
        assertTrue(top() instanceof WebViewFragment);
        assertEquals(CST_APPINFO.ARTICLE_URL + "a1", top().getArguments().getString("url"));
        assertEquals("内容详情", title(top()));
        back();
        // Row 5 does not open a page: the app stays on the tabs and shows a dialog, and confirming
        // it opens the membership page.
        click(row(5));
        assertTrue(top() instanceof TabFragment);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        assertTrue(top() instanceof VipIntroFragment);
    }

    @Test
    public void aHomeReplyArrivingAfterTheAppClosedIsStillStored() {
        ActivityController<MainFiveActivity> controller = Robolectric.buildActivity(MainFiveActivity.class);
        // Setup and full teardown run while this thread holds the server object's monitor, so any
        // server code synchronized on that object waits until the activity is destroyed.
        synchronized (server) {
            activity = controller.setup().get();
            controller.pause().stop().destroy();
        }
        // The reply is still written to HOMEDATA after destroy, and settle runs whatever it posted
        // to the main thread inside this test, so a crash there fails the test.
        waitUntil(() -> ((String) SPUtils.get(activity, CST_APPINFO.HOMEDATA, "")).contains("\"articleExcellences\""));
        settle();
    }

    @Test
    public void likeAndCollectCountAtOnceAndNeedALogin() throws Exception {
        launchHome();
        // The server's count is read first, so only the change matters: a tap without login opens
        // the login page and sends no like request.
        int likes = server.requests("case/like");
        click(row(4).findViewById(R.id.lt_like));
        assertTrue(top() instanceof LoginFragment);
        assertEquals(likes, server.requests("case/like"));
        back();

        login(MOBILE, CODE);
        // Launching again after login rebuilds the list with the new token.
        launchHome();
        View article = row(4);
        click(article.findViewById(R.id.lt_like));
        // The count shown changes to 13 right after the tap, before the server has counted the
        // request, which the wait just after this checks.
        assertEquals("赞 13", ((TextView) row(4).findViewById(R.id.tv_like)).getText().toString());
        waitUntil(() -> server.requests("case/like") == likes + 1);
        int collects = server.requests("case/collect");
        click(row(4).findViewById(R.id.lt_collect));
        assertEquals("已收藏 4", ((TextView) row(4).findViewById(R.id.tv_collect)).getText().toString());
        waitUntil(() -> server.requests("case/collect") == collects + 1);
        // A second tap on an article already collected leaves both the text and the server's count
        // unchanged.
        click(row(4).findViewById(R.id.lt_collect));
        settle();
        assertEquals("已收藏 4", ((TextView) row(4).findViewById(R.id.tv_collect)).getText().toString());
        assertEquals(collects + 1, server.requests("case/collect"));
    }
}
