/*
 * Base for Robolectric tests that run MainFiveActivity against the test API server. The server is
 * started once per test class, and its base url is put into the vip.api system property before any
 * test launches the activity; both are cleared after the class. Helpers drive the app the way a
 * user would: launch sets up the activity, click and back give the main looper and network threads
 * time to catch up, and tab, shown and top find the visible fragments. login signs in over HTTP
 * directly and stores the token and VIP flag through SPUtils. The remaining helpers read what the
 * screen, the latest toast and the clipboard show.
 */
package com.alrono.vip;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.model.LoginBean;
import com.alrono.vip.utils.SPUtils;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import me.yokeyword.fragmentation.SupportFragment;
import vipapi.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the API stand-in, points the app at it, and drives MainFiveActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Phone number and code the tests pass to login.
     */
    protected static final String MOBILE = "13800000001", CODE = "123456";
    /**
     * Shared by all tests of a class. A test that changes its seed data puts it back in a finally
     * block, as CircleTest does.
     */
    protected static ApiServer server;
    protected MainFiveActivity activity;

    @BeforeClass
    public static void startServer() {
        // Started in BeforeClass so the property is in place before any test launches the
        // activity.
        server = ApiServer.start(0);
        System.setProperty("vip.api", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("vip.api");
    }

    protected MainFiveActivity launch() {
        // setup() runs the activity through create, start and resume; settle then lets the first
        // requests answer.
        activity = Robolectric.buildActivity(MainFiveActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Signs in on the stand-in, as LoginFragment does, and stores the login. */
    protected String login(String mobile, String code) throws Exception {
        // Posts the form fields straight to user/login, the same call LoginFragment makes, without
        // going through any screen.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "user/login").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("mobile=" + mobile + "&code=" + code).getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole response body as one token.
            LoginBean bean = new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), LoginBean.class);
            // Writes the token and VIP flag under the app's own keys, so the next request the app
            // makes is signed in.
            SPUtils.put(RuntimeEnvironment.getApplication(), CST_APPINFO.TOKEN, bean.data.token);
            SPUtils.put(RuntimeEnvironment.getApplication(), CST_APPINFO.ISVIP, bean.data.vip);
            return bean.data.token;
        }
    }

    /** Runs the main looper until the condition holds, letting network threads answer meanwhile. */
    protected void waitUntil(Callable<Boolean> condition) {
        // Polls for up to 8 seconds. Each round idles the main looper before checking, so posted
        // callbacks have run, and sleeps 20 ms between tries so background threads can deliver
        // responses.
        long end = System.currentTimeMillis() + 8000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition fails the test at once instead of being
            // retried, so conditions must guard against views that are not there yet.
            throw new AssertionError(e);
        }
        // On timeout, the failure message lists the visible texts so the log shows what the screen
        // held.
        fail("condition not met in time; screen: " + texts(screen()));
    }

    /** Lets pending requests answer and the main looper run dry. */
    protected void settle() {
        // A fixed 12 rounds of idle plus a 25 ms sleep, about 300 ms in all, with no condition.
        // That covers quick answers only; use waitUntil when a particular result must arrive.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected void click(View view) {
        view.performClick();
        settle();
    }

    /** Selects a bottom-bar tab and returns the page TabFragment shows. */
    protected Fragment tab(int position) {
        // Expects the top fragment's view to hold a bottom_bar whose children are the tabs in
        // order.
        click(((ViewGroup) top().getView().findViewById(R.id.bottom_bar)).getChildAt(position));
        return shown();
    }

    /** The page TabFragment shows. */
    protected Fragment shown() {
        // Returns the first visible SupportFragment among the top fragment's children, or null
        // when all of them are hidden.
        for (Fragment child : top().getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && !child.isHidden()) {
                return child;
            }
        }
        return null;
    }

    protected void back() {
        activity.onBackPressed();
        settle();
    }

    protected View screen() {
        return activity.getWindow().getDecorView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text last copied to the clipboard. */
    protected static String clipboard() {
        // Requires that something has been copied; with no primary clip the chain of calls fails.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The fragment on top of the activity's stack. */
    protected Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the end of the list, so the most recently added visible SupportFragment is
        // returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && !fragments.get(i).isHidden()) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** The title shown in a page's top bar. */
    protected static String title(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.tv_topbar_title)).getText().toString();
    }

    /** The first visible view under root whose text is the given one. */
    protected static View find(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search, just as on screen.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the view's text, so styling spans do not affect
        // the match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Texts of the visible TextViews under the view. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text add nothing to the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
