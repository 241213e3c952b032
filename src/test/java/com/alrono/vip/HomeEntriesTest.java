/*
 * Robolectric tests of entries reached from the home screen. They cover the article tab's category
 * tabs and its popup grid of all categories, the two titles on the CP love school page that swap
 * its child pages, and the trial start button. Whether a trial opens depends on login and on the
 * server's count of free trials. Counts, ids and titles follow the test server's seed.
 */
package com.alrono.vip;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.ArticleListFragment;
import com.alrono.vip.fragment.ArticleTeachFragment;
import com.alrono.vip.fragment.CPLoveSchoolFragment;
import com.alrono.vip.fragment.CoursesFragment;
import com.alrono.vip.fragment.FirstPageFragment;
import com.alrono.vip.fragment.TabFragment;
import com.alrono.vip.fragment.TrialFirstPageFragment;
import com.alrono.vip.fragment.VideoTeachFragment;
import com.alrono.vip.fragment.WebViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeEntriesTest extends AppTestBase {

    /**
     * Typeface.defaultFromStyle returns shared instances, so assertSame can compare a view's
     * typeface against these.
     */
    private static final Typeface BOLD = Typeface.defaultFromStyle(Typeface.BOLD), NORMAL = Typeface.defaultFromStyle(Typeface.NORMAL);

    private View homeRow(int position) {
        // The home list sits inside the FirstPageFragment of the top TabFragment.
        RecyclerView list = ((TabFragment) top()).findChildFragment(FirstPageFragment.class).getView().findViewById(R.id.recyclerView);
        // Waits until the row exists, then scrolls to it so its holder is laid out.
        waitUntil(() -> list.getAdapter().getItemCount() > position);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void articleCategoriesGiveOneTabAndPageEachWithTheMoreGrid() {
        launch();
        ArticleTeachFragment page = (ArticleTeachFragment) tab(1);
        TabLayout tabs = page.getView().findViewById(R.id.tab_layout);
        ViewPager pager = page.getView().findViewById(R.id.id_viewpager);
        // Seven categories in the seed give seven tabs. The tab strip must scroll, and the more
        // button is shown.
        waitUntil(() -> tabs.getTabCount() == 7);
        assertEquals(TabLayout.MODE_SCROLLABLE, tabs.getTabMode());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.img_tab_more).getVisibility());
        // The sixth page carries the sixth category's id, k6.
        ArticleListFragment sixth = (ArticleListFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(5);
        assertEquals("k6", sixth.getArguments().getString("id"));
        click(page.getView().findViewById(R.id.img_tab_more));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // GridPopupWindow builds a title followed by the grid, so child 1 is the grid.
        GridView grid = (GridView) ((ViewGroup) popup.getContentView()).getChildAt(1);
        assertEquals(tabs.getTabAt(5).getText(), grid.getAdapter().getItem(5));
        // Picking cell 5 must move both the pager and the tabs to position 5 and close the popup.
        grid.performItemClick(null, 5, 5);
        settle();
        assertEquals(5, pager.getCurrentItem());
        assertEquals(5, tabs.getSelectedTabPosition());
        assertFalse(popup.isShowing());
    }

    @Test
    public void cpLoveSchoolTitlesSwitchTheChildPages() {
        launch();
        // Row 2 of the home list holds the image that opens the love school page.
        click(homeRow(2).findViewById(R.id.img_star));
        CPLoveSchoolFragment school = (CPLoveSchoolFragment) top();
        TextView star = school.getView().findViewById(R.id.tv_star_title);
        TextView trials = school.getView().findViewById(R.id.tv_trials_title);
        click(trials);
        // The chosen title is drawn larger and bold while the other is normal, and only the
        // matching child page is shown.
        assertTrue(trials.getTextSize() > star.getTextSize());
        assertSame(BOLD, trials.getTypeface());
        assertSame(NORMAL, star.getTypeface());
        assertFalse(school.findChildFragment(CoursesFragment.class).isHidden());
        assertTrue(school.findChildFragment(VideoTeachFragment.class).isHidden());
        click(star);
        assertTrue(star.getTextSize() > trials.getTextSize());
        assertSame(BOLD, star.getTypeface());
        assertFalse(school.findChildFragment(VideoTeachFragment.class).isHidden());
        assertTrue(school.findChildFragment(CoursesFragment.class).isHidden());
        // The back image returns to the tab page.
        click(school.getView().findViewById(R.id.img_back));
        assertTrue(top() instanceof TabFragment);
    }

    @Test
    public void trialStartAsksTheServerWhetherItMayOpen() throws Exception {
        launch();
        // Row 10 holds the trial named 你的恋爱性格.
        click(find(homeRow(10), "你的恋爱性格"));
        TrialFirstPageFragment trial = (TrialFirstPageFragment) top();
        assertEquals("测试", title(trial));
        assertEquals("你的恋爱性格", ((TextView) trial.getView().findViewById(R.id.tv_title)).getText().toString());
        View start = trial.getView().findViewById(R.id.btn_start);
        click(start);
        // Logged out, the start button only shows a toast saying login is needed.
        waitUntil(() -> "需要登录才能进行测试".equals(toast()));

        String token = login(MOBILE, CODE);
        // The first three starts open a WebViewFragment whose url is made of the trial url, the
        // trial id t1 and the token, and back returns each time. The fourth start is refused with
        // a toast saying the free trials are used up, and the trial page stays on top.
        for (int free = 0; free < 3; free++) {
            click(start);
            waitUntil(() -> top() instanceof WebViewFragment);
            assertEquals(CST_APPINFO.TRIALS_URL + "t1&token=" + token, top().getArguments().getString("url"));
            back();
        }
        click(start);
        waitUntil(() -> "您的免费测试次数已用完，请充值会员享受无限测试特权".equals(toast()));
        assertTrue(top() instanceof TrialFirstPageFragment);
    }
}
