/*
 * Robolectric tests of the circle page behind the third bottom tab: a turning banner, a menu of
 * post types whose chosen row is marked, and a list of that type's posts that pages in, refreshes
 * and marks a failed page. The counts, ids and texts checked here follow the test server's seed.
 * Each test first opens the tab, through openCircleTab or its own steps. The helpers look up the
 * menu and list fragments on every call rather than holding them, so they always see whichever
 * list fragment is current.
 */
package com.alrono.vip;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.vip.activity.ShowGroupInfoActivity;
import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.circle.CircleMenuFragment;
import com.alrono.vip.fragment.circle.EmojiCircleFragment;
import com.alrono.vip.fragment.circle.EmojiCircleListFragment;
import com.alrono.vip.utils.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jin.rainbow.utils.timer.DateUtils;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CircleTest extends AppTestBase {

    /**
     * Set when a test opens the tab; every helper below reads through it.
     */
    private EmojiCircleFragment circle;

    private void openCircleTab() {
        launch();
        circle = (EmojiCircleFragment) tab(2);
        // The count has to exceed 1 because the adapter holds a footer row besides the posts, as
        // the PAGE_SIZE + 1 and 3 + 1 counts below show.
        waitUntil(() -> posts() != null && posts().getAdapter() != null && posts().getAdapter().getItemCount() > 1);
    }

    private RecyclerView menu() {
        return circle.findChildFragment(CircleMenuFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private EmojiCircleListFragment list() {
        return circle.findChildFragment(EmojiCircleListFragment.class);
    }

    private RecyclerView posts() {
        return list() == null || list().getView() == null ? null : list().getView().<RecyclerView>findViewById(R.id.recycler_view);
    }

    private View item(RecyclerView recycler, int position) {
        // Scrolls first because RecyclerView only keeps holders for laid-out rows; for a far
        // position there would be no holder and itemView would fail.
        recycler.scrollToPosition(position);
        settle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean marked(int position) {
        // img_line is the mark under the chosen type.
        return item(menu(), position).findViewById(R.id.img_line).getVisibility() == View.VISIBLE;
    }

    private boolean titleIs(int position, int color) {
        return ContextCompat.getColor(activity, color)
                == ((TextView) item(menu(), position).findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @Test
    public void circleTabShowsTurningBannerTypesAndTheFirstTypesPosts() {
        openCircleTab();
        // The banner's first child is the ViewPager it turns.
        ViewPager banner = (ViewPager) ((ViewGroup) circle.getView().findViewById(R.id.banner)).getChildAt(0);
        assertEquals(4, banner.getAdapter().getCount());
        // The idle times add up: the banner is still on page 0 at 3 s, on page 1 at 6.5 s and on
        // page 2 at 12.5 s. A change to the turn interval breaks these checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, banner.getCurrentItem());
        // The seed has four types, so there are four menu rows. The first row is marked and its id
        // ct1 is given to the list.
        assertEquals(4, menu().getAdapter().getItemCount());
        assertTrue(marked(0));
        assertTrue(!marked(1));
        assertEquals("ct1", list().getArguments().getString("type"));
        View post = item(posts(), 0);
        assertEquals("阿杰", ((TextView) post.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("早安，今天也要元气满满。", ((TextView) post.findViewById(R.id.tv_content)).getText().toString());
        // The date must read as today in the app's format, so the check holds only while the seed
        // post renders with today's date.
        assertEquals(DateUtils.getCurDateRili(), ((TextView) post.findViewById(R.id.tv_date)).getText().toString());
        RecyclerView pictures = post.findViewById(R.id.recycler_view);
        // Pictures sit in a three-column grid, and this post has one picture.
        assertEquals(3, ((GridLayoutManager) pictures.getLayoutManager()).getSpanCount());
        assertEquals(1, pictures.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnotherTypeMovesTheMarkAndSwapsThePosts() {
        openCircleTab();
        click(item(menu(), 1));
        // Type ct2 has three posts, plus the footer row.
        waitUntil(() -> "ct2".equals(list().getArguments().getString("type")) && posts() != null
                && posts().getAdapter().getItemCount() == 3 + 1);
        assertTrue(marked(1));
        assertTrue(!marked(0));
        assertTrue(titleIs(1, R.color.text_blue_index));
        assertTrue(titleIs(0, R.color.bg_black));
        // Tapping the type that is already chosen leaves the mark where it is.
        click(item(menu(), 1));
        assertTrue(marked(1));
        assertTrue(!marked(0));
    }

    @Test
    public void withNoTypesTheTabShowsNoMenuAndNoPosts() {
        // setSeed returns the previous value, which the finally block restores so later tests see
        // the usual types.
        JsonElement types = server.setSeed("circleTypes", new JsonArray());
        try {
            // Counting the type requests before launch lets the wait tell when this launch has
            // asked. The settle that follows lets the reply be applied.
            int asked = server.requests("friendCircle/type");
            launch();
            circle = (EmojiCircleFragment) tab(2);
            waitUntil(() -> server.requests("friendCircle/type") > asked);
            settle();
            // With an empty type list, neither the menu nor the list fragment is added.
            assertNull(circle.findChildFragment(CircleMenuFragment.class));
            assertNull(list());
        } finally {
            server.setSeed("circleTypes", types);
        }
    }

    @Test
    public void postsPageInRefreshFromPageOneAndMarkAFailedPage() throws Exception {
        openCircleTab();
        // The first page holds PAGE_SIZE posts plus the footer.
        assertEquals(CST_APPINFO.PAGE_SIZE + 1, posts().getAdapter().getItemCount());
        // Scrolling to the footer loads the next page. The seed then gives 14 rows, that is 13
        // posts and a footer reading 没有更多数据 (no more data).
        item(posts(), CST_APPINFO.PAGE_SIZE);
        waitUntil(() -> posts().getAdapter().getItemCount() == 14);
        waitUntil(() -> "没有更多数据".contentEquals(((TextView) item(posts(), 13)).getText()));

        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, so the refresh runs without a swipe gesture. This
        // depends on that field name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list().getView().findViewById(R.id.id_swipefresh))).onRefresh();
        posts().scrollBy(0, -3000);
        posts().scrollBy(0, 3000);
        // After the refresh only page one is back: PAGE_SIZE posts and the footer.
        waitUntil(() -> posts().getAdapter().getItemCount() == CST_APPINFO.PAGE_SIZE + 1);

        // An unknown token makes the next page request fail. The footer then offers a retry, and a
        // toast reports that the login has expired.
        SPUtils.put(activity, CST_APPINFO.TOKEN, "no-such-token");
        item(posts(), CST_APPINFO.PAGE_SIZE);
        waitUntil(() -> "加载失败，点击重试".contentEquals(((TextView) item(posts(), CST_APPINFO.PAGE_SIZE)).getText()));
        assertEquals("登录已失效，请重新登录", toast());
    }

    @Test
    public void tappingTextCopiesItAndTappingAPictureShowsIt() {
        openCircleTab();
        View post = item(posts(), 0);
        // Tapping a post's text copies it; both the toast and the clipboard are checked.
        click(post.findViewById(R.id.tv_content));
        assertEquals("已复制", toast());
        assertEquals("早安，今天也要元气满满。", clipboard());
        RecyclerView pictures = post.findViewById(R.id.recycler_view);
        click(item(pictures, 0).findViewById(R.id.img_pic));
        // The picture tap starts ShowGroupInfoActivity with the picture's full url under picPath,
        // made of the server's base url and the seed's relative path.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowGroupInfoActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(server.baseUrl() + "img/p1a.png", shown.getStringExtra("picPath"));
    }
}
