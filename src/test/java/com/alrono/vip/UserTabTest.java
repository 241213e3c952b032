/*
 * Robolectric tests of the fourth tab: sign in, its local and server refusals, the reload of user
 * data each time the tab shows, the handling of an invalid token, logout and account deletion, the
 * contact dialog, the page each entry opens, and sending an activation code. The static helpers
 * are package-visible because VipPageTest imports them. Each test that counts requests reads the
 * server's count first and checks only the change.
 */
package com.alrono.vip;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alrono.vip.fragment.ActivationCodeFragment;
import com.alrono.vip.fragment.CoupleAvatarFragment;
import com.alrono.vip.fragment.LoginFragment;
import com.alrono.vip.fragment.MyCollectionFragment;
import com.alrono.vip.fragment.UserMainTabFragment;
import com.alrono.vip.fragment.VipIntroFragment;
import com.alrono.vip.fragment.WebViewFragment;
import com.alrono.vip.fragment.emoji.EmojiNewIndexFragment;
import com.alrono.vip.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import me.yokeyword.fragmentation.SupportFragment;

import static com.alrono.vip.cst.CST_APPINFO.*;
import static org.junit.Assert.*;

public class UserTabTest extends AppTestBase {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The default is what comes back when the key is absent, so pref(TOKEN, "") is "" once the
     * login is cleared.
     */
    static Object pref(String key, Object def) {
        return SPUtils.get(app(), key, def);
    }

    static View v(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * The text is set directly, without key events.
     */
    static void type(Fragment f, int id, String s) {
        ((TextView) v(f, id)).setText(s);
    }

    /**
     * Looks in the dialog shown last.
     */
    static View dialogButton(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void signInStoresTheLoginAndShowsTheUserPage() {
        launch();
        Fragment login = tab(3);
        assertTrue(login instanceof LoginFragment);
        type(login, R.id.et_mobile, MOBILE);
        type(login, R.id.et_code, CODE);
        click(v(login, R.id.btn_login));
        // The wait covers both the user page and the name, since the name may arrive later than
        // the page change.
        waitUntil(() -> shown() instanceof UserMainTabFragment && "小明".equals(text(v(shown(), R.id.tv_name))));
        assertFalse(((String) pref(TOKEN, "")).isEmpty());
        assertEquals("小明", pref(USER_NAME, ""));
        // The stored head image URL points at the test server.
        assertTrue(((String) pref(USER_HEAD_IMG, "")).startsWith(server.baseUrl()));
        // A default of -1 tells a stored 0, not a member, apart from a missing key.
        assertEquals(0, pref(ISVIP, -1));
    }

    @Test
    public void signInRefusesEmptyFieldsLocallyAndShowsTheServersRefusal() {
        launch();
        Fragment login = tab(3);
        int before = server.requests("user/login");
        click(v(login, R.id.btn_login));
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_mobile, MOBILE);
        click(v(login, R.id.btn_login));
        assertEquals("请输入验证码", toast());
        // Both refusals are local: no login request has been sent yet.
        assertEquals(before, server.requests("user/login"));
        type(login, R.id.et_code, "000000");
        click(v(login, R.id.btn_login));
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals("", pref(TOKEN, ""));
        // After the server's refusal no token is stored and the same login page stays shown.
        assertSame(login, shown());
    }

    @Test
    public void myPageReloadsUserInfoOnEachShowAndShowsVipStateOnlyForVip() throws Exception {
        login(MOBILE, CODE);
        launch();
        Fragment page = tab(3);
        waitUntil(() -> "小明".equals(text(v(page, R.id.tv_name))));
        assertEquals(View.GONE, v(page, R.id.tv_vip_time).getVisibility());
        assertEquals(View.GONE, v(page, R.id.img_vip_sign).getVisibility());
        assertEquals("小明", pref(USER_NAME, ""));
        assertTrue(((String) pref(USER_HEAD_IMG, "")).startsWith(server.baseUrl()));
        // Making the account a member on the server alone changes nothing; switching to tab 0 and
        // back to tab 3 makes the page ask again. The finally block resets the account so that
        // other tests see a non-member.
        server.setVip(MOBILE, true);
        try {
            tab(0);
            tab(3);
            waitUntil(() -> v(page, R.id.img_vip_sign).getVisibility() == View.VISIBLE);
            // The expiry line ends in a yyyy-MM-dd date.
            assertTrue(text(v(page, R.id.tv_vip_time)).matches("会员到期时间：\\d{4}-\\d\\d-\\d\\d"));
            // The default here is 0, so reading 1 shows that 1 was stored.
            assertEquals(1, pref(ISVIP, 0));
        } finally {
            server.setVip(MOBILE, false);
        }
    }

    @Test
    public void anInvalidTokenClearsTheLoginAndOpensTheLoginPage() {
        // A token the server rejects is stored before launch.
        SPUtils.put(app(), TOKEN, "bogus");
        SPUtils.put(app(), USER_NAME, "old");
        launch();
        // Launch keeps the token; it is cleared only once the fourth tab asks the server.
        assertEquals("bogus", pref(TOKEN, ""));
        tab(3);
        waitUntil(() -> top() instanceof LoginFragment);
        assertEquals("登录已失效，请重新登录", toast());
        assertEquals("", pref(TOKEN, ""));
        assertEquals("", pref(USER_NAME, ""));
    }

    @Test
    public void logoutAndConfirmedDeletionEndTheSessionAndShowTheLoginPage() throws Exception {
        login(MOBILE, CODE);
        launch();
        Fragment page = tab(3);
        int out = server.requests("user/login/out");
        click(v(page, R.id.lt_exit));
        waitUntil(() -> shown() instanceof LoginFragment);
        assertEquals(out + 1, server.requests("user/login/out"));
        assertEquals("", pref(TOKEN, ""));

        // The same page instance serves the second account, checked by assertSame below.
        login("13800000002", "654321");
        tab(0);
        assertSame(page, tab(3));
        int del = server.requests("user/login/del");
        click(v(page, R.id.tv_logout));
        click(dialogButton(R.id.btn_cancel));
        // Cancelling the confirm dialog sends no delete request and leaves the page shown.
        assertEquals(del, server.requests("user/login/del"));
        assertSame(page, shown());
        click(v(page, R.id.tv_logout));
        click(dialogButton(R.id.btn_confirm));
        waitUntil(() -> shown() instanceof LoginFragment);
        assertEquals(del + 1, server.requests("user/login/del"));
        assertEquals("", pref(TOKEN, ""));
    }

    @Test
    public void contactCopiesTheWechatIdAndEntriesOpenTheirPages() throws Exception {
        login(MOBILE, CODE);
        launch();
        // The WeChat id is stored from the home reply, so the test waits for it before opening the
        // dialog.
        waitUntil(() -> !"".equals(pref(WECHAT, "")));
        String wechat = (String) pref(WECHAT, "");
        Fragment page = tab(3);
        click(v(page, R.id.lt_contact_service));
        assertTrue(text(dialogButton(R.id.tv_content)).endsWith("：" + wechat));
        click(dialogButton(R.id.btn_confirm));
        assertEquals("复制成功", toast());
        assertEquals(wechat, clipboard());

        // Each entry gives the view to tap, the page class it must open and that page's title,
        // which also names the entry in a failure.
        Object[][] entries = {
                {R.id.rlt_open_vip, VipIntroFragment.class, "我的特权"},
                {R.id.lt_my_collects, MyCollectionFragment.class, "我的收藏"},
                {R.id.lt_my_cousers, MyCollectionFragment.class, "我的课程"},
                {R.id.lt_my_record, MyCollectionFragment.class, "浏览记录"},
                {R.id.lt_cp_face, CoupleAvatarFragment.class, "情侣头像"},
                {R.id.lt_my_user_sign, WebViewFragment.class, "用户协议"},
                {R.id.lt_my_private, WebViewFragment.class, "隐私协议"},
                {R.id.lt_help, WebViewFragment.class, "使用帮助"},
                {R.id.lt_emoji, EmojiNewIndexFragment.class, "表情包"},
                {R.id.lt_invite, ActivationCodeFragment.class, "激活码"}};
        for (Object[] e : entries) {
            click(v(page, (Integer) e[0]));
            assertEquals((String) e[2], e[1], top().getClass());
            assertEquals(e[2], title(top()));
            ((SupportFragment) top()).pop();
            settle();
        }
        // The token is removed without a new launch, and the invite entry still opens the login
        // page, so the token is checked at tap time.
        SPUtils.remove(app(), TOKEN);
        click(v(page, R.id.lt_invite));
        assertTrue(top() instanceof LoginFragment);
    }

    @Test
    public void activationCodeIsSentWithTheTokenAndEmptyCodesStayLocal() throws Exception {
        login(MOBILE, CODE);
        launch();
        click(v(tab(3), R.id.lt_invite));
        Fragment page = top();
        assertTrue(page instanceof ActivationCodeFragment);
        int before = server.requests("word/check");
        // An empty code gives a toast and sends no request; a typed code sends one request, and
        // the refusal leaves the same page on top.
        click(v(page, R.id.btn_submit));
        assertEquals("请输入激活码", toast());
        assertEquals(before, server.requests("word/check"));
        type(page, R.id.et_code, "VIP2024");
        click(v(page, R.id.btn_submit));
        waitUntil(() -> "激活码无效".equals(toast()));
        assertEquals(before + 1, server.requests("word/check"));
        assertSame(page, top());
    }
}
