/*
 * Robolectric tests of the membership page, opened from the fourth tab: the grid of three types
 * and their selection, the intro pager and its indicator, the choice between two payment methods,
 * and payment through each one. They also cover the success dialog after a paid order and the
 * checks that stop opening without a chosen type or a login. res() compares image state by the
 * drawable resource id Robolectric recorded. PAY is the request path counted for each order
 * created.
 */
package com.alrono.vip;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.alrono.vip.fragment.ActivationCodeFragment;
import com.alrono.vip.fragment.LoginFragment;
import com.alrono.vip.fragment.VipIntroFragment;
import com.alrono.vip.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.alrono.vip.UserTabTest.*;
import static com.alrono.vip.cst.CST_APPINFO.TOKEN;
import static com.alrono.vip.cst.CST_APPINFO.WECHAT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VipPageTest extends AppTestBase {

    static final String PAY = "payment/createPayment";

    static int res(Fragment f, int id) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, so images can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) v(f, id)).getDrawable()).getCreatedFromResId();
    }

    /** Opens the VIP page from the 我的 tab, running only the page's start, not the answers. */
    Fragment openVipPage() throws Exception {
        login(MOBILE, CODE);
        launch();
        tab(3);
        activity.findViewById(R.id.rlt_open_vip).performClick();
        // Only the transaction is run here, so each caller that needs the type list waits for its
        // three rows itself.
        activity.getSupportFragmentManager().executePendingTransactions();
        return top();
    }

    void pay(String method) {
        click(activity.findViewById(R.id.bt_open));
        // The chosen method is found by its text in the dialog that bt_open shows.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), method));
    }

    @Test
    public void vipPageShowsPagesTypesAndPayMethodsAndPaysThroughTheChosenOne() throws Exception {
        Fragment vip = openVipPage();
        assertTrue(vip instanceof VipIntroFragment);
        RecyclerView grid = (RecyclerView) v(vip, R.id.recyclerView);
        waitUntil(() -> grid.getChildCount() == 3);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(Arrays.asList("月度会员", "¥30.0", "季度会员", "¥68.0", "年度会员", "¥198.0"), texts(grid));
        // The first type is selected at the start, and choosing the third one clears it, so only
        // one type is selected at a time.
        assertTrue(grid.getChildAt(0).isSelected());
        click(grid.getChildAt(2));
        assertFalse(grid.getChildAt(0).isSelected());
        assertTrue(grid.getChildAt(2).isSelected());

        // The indicator image follows the pager: page 1 shows the second image, and going back to
        // page 0 shows the first again.
        assertEquals(R.drawable.ic_line_vip_1, res(vip, R.id.img_vip_point));
        ViewPager pager = (ViewPager) v(vip, R.id.vp_intro_page);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_line_vip_2, res(vip, R.id.img_vip_point));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_line_vip_1, res(vip, R.id.img_vip_point));

        click(v(vip, R.id.payorder_alipay_rl));
        // Only the chosen method's mark shows red; the other goes back to black.
        assertEquals(R.drawable.setting_select_red, res(vip, R.id.zfb_iv));
        assertEquals(R.drawable.setting_default_black, res(vip, R.id.wx_iv));
        click(v(vip, R.id.payorder_wechat_rl));
        assertEquals(R.drawable.setting_select_red, res(vip, R.id.wx_iv));
        assertEquals(R.drawable.setting_default_black, res(vip, R.id.zfb_iv));
        assertTrue(text(v(vip, R.id.tv_open_member_num)).matches("已为\\d+位用户解决烦恼，轻松聊到女朋友"));

        int orders = server.requests(PAY);
        // WeChat fails because it is not installed, and Alipay reports the failure that
        // PayTask.result answers by default (status 6001). Each attempt still creates one order,
        // hence two more requests, and the page stays on top.
        pay("微信支付");
        waitUntil(() -> "未安装微信，支付失败".equals(toast()));
        pay("支付宝支付");
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals(orders + 2, server.requests(PAY));
        assertSame(vip, top());
        click(v(vip, R.id.bt_activation_code));
        assertTrue(top() instanceof ActivationCodeFragment);
    }

    @Test
    public void aPaidOrderOffersTheWechatIdEvenWhenTheMessageNamesNone() throws Exception {
        // setSeed gives back the old message, which the finally block restores together with
        // PayTask.result; status 9000 makes the Alipay payment succeed.
        JsonElement message = server.setSeed("paySuccessMessage", new JsonPrimitive("会员开通成功"));
        String unpaid = PayTask.result;
        PayTask.result = "resultStatus={9000};memo={};result={}";
        try {
            Fragment vip = openVipPage();
            waitUntil(() -> ((RecyclerView) v(vip, R.id.recyclerView)).getChildCount() == 3);
            pay("支付宝支付");
            waitUntil(() -> "支付成功".equals(toast()));
            assertEquals("会员开通成功", text(dialogButton(R.id.tv_dialog_title)));
            click(dialogButton(R.id.btn_confirm));
            assertEquals("复制成功", toast());
            // The message names no id, yet confirming copies the stored WeChat id.
            assertEquals(pref(WECHAT, ""), clipboard());
        } finally {
            PayTask.result = unpaid;
            server.setSeed("paySuccessMessage", message);
        }
    }

    @Test
    public void openingNeedsAChosenTypeAndALogin() throws Exception {
        Fragment vip = openVipPage();
        // Pressed before the types have arrived, bt_open only asks for a type and shows no dialog.
        v(vip, R.id.bt_open).performClick();
        assertEquals("请选择会员权益", toast());
        waitUntil(() -> ((RecyclerView) v(vip, R.id.recyclerView)).getChildCount() == 3);
        // With the token removed after the page opened, paying shows a toast, opens the login page
        // and creates no order.
        SPUtils.remove(app(), TOKEN);
        int orders = server.requests(PAY);
        pay("支付宝支付");
        assertEquals("尚未登录，请登录后购买", toast());
        assertTrue(top() instanceof LoginFragment);
        assertEquals(orders, server.requests(PAY));
    }
}
