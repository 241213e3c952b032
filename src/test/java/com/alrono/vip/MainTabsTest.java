/*
 * Robolectric tests of the main tab page: the four tab labels with home selected, the permissions
 * asked at launch, the page each tab shows, the login gate on the fourth tab, and the exit that
 * needs two back presses.
 */
package com.alrono.vip;

import android.Manifest;
import android.view.ViewGroup;

import com.alrono.vip.fragment.ArticleTeachFragment;
import com.alrono.vip.fragment.FirstPageFragment;
import com.alrono.vip.fragment.LoginFragment;
import com.alrono.vip.fragment.TabFragment;
import com.alrono.vip.fragment.UserMainTabFragment;
import com.alrono.vip.fragment.circle.EmojiCircleFragment;

import org.junit.Test;

import java.security.Permission;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class MainTabsTest extends AppTestBase {

    private ViewGroup bar() {
        return top().getView().findViewById(R.id.bottom_bar);
    }

    @Test
    public void launchShowsTheTabBarOnHomeAndAsksForPermissions() {
        launch();
        assertTrue(top() instanceof TabFragment);
        assertEquals(Arrays.asList("首页", "聊天", "展示面", "我的"), texts(bar()));
        assertTrue(bar().getChildAt(0).isSelected());
        assertTrue(shown() instanceof FirstPageFragment);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // containsAll only requires these three permissions among those asked, in any order and
        // alongside others.
        assertTrue(Arrays.asList(asked).containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
    }

    @Test
    public void eachTabShowsItsPageAndMyTabAsksForLoginUntilThereIsAToken() throws Exception {
        launch();
        assertTrue(tab(1) instanceof ArticleTeachFragment);
        assertTrue(tab(2) instanceof EmojiCircleFragment);
        // Without a token the fourth tab shows the login page, while its tab is still the one
        // marked selected.
        assertTrue(tab(3) instanceof LoginFragment);
        assertTrue(bar().getChildAt(3).isSelected());
        assertTrue(tab(0) instanceof FirstPageFragment);
        login(MOBILE, CODE);
        // After login the same tab shows the user page.
        assertTrue(tab(3) instanceof UserMainTabFragment);
    }

    @Test
    public void backAsksOnceThenEndsTheApp() {
        launch();
        activity.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(activity.isFinishing());
        // The security manager turns System.exit into a SecurityException carrying the status, so
        // the test JVM keeps running; checkPermission is left empty so every other check passes,
        // including resetting the manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.onBackPressed();
            // Reaching this line means the second press did not call System.exit.
            fail("the second press within 2 s must end the app");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Clearing the manager in finally keeps the exit override out of later tests, even
            // when an assertion fails.
            System.setSecurityManager(null);
        }
    }
}
