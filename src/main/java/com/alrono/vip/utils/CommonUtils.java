/*
 * Static helpers for VIP-gated opening of pages and videos, sign-out on a token-invalid code,
 * clipboard copy and background image download. Both gated openers go through canWatch, which
 * reads the ISVIP preference written by SPUtils, and LogOut removes that preference along with the
 * token, avatar and name before opening the login page.
 */
package com.alrono.vip.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alrono.vip.cst.CST_APPINFO;
import com.alrono.vip.fragment.LoginFragment;
import com.alrono.vip.fragment.VipIntroFragment;
import com.alrono.vip.fragment.WebViewFragment;
import com.alrono.vip.video.PLVideoViewNewActivity;
import com.alrono.vip.widget.ConfirmDialog;
import com.jin.rainbow.app.RainBow;
import com.jin.rainbow.utils.toast.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

public class CommonUtils {

    //登录已失效
    public static final int CODE_TOKEN_INVALID = 401;

    /**
     * 会员内容（showVip 为 1）只对会员打开，非会员看到开通会员的提示。
     */
    public static void isMemberCanWatch(final SupportActivity activity, String id, String url, String title, int type, int showVip) {
        if (canWatch(activity, showVip)) {
            // The page opens only when canWatch allows it; otherwise canWatch has already built
            // the upgrade prompt.
            activity.start(WebViewFragment.newInstance(id, url, title, type));
        }
    }

    /**
     * Uses the same gate as isMemberCanWatch, but launches the video activity with the link and
     * flag instead of a web page.
     */
    public static void isMemberCanWatchVideo(SupportActivity activity, String link, int showVip, boolean flag) {
        if (canWatch(activity, showVip)) {
            PLVideoViewNewActivity.Launch(activity, link, flag);
        }
    }

    private static boolean canWatch(final SupportActivity activity, int showVip) {
        // Non-VIP content passes straight away. For example, showVip 0 returns true, while showVip
        // 1 passes only when ISVIP reads 1 (a missing key reads 0), and ISVIP must be stored as an
        // int or the getInt lookup throws ClassCastException.
        if (showVip != 1 || (int) SPUtils.get(activity, CST_APPINFO.ISVIP, 0) == 1) {
            return true;
        }
        // Confirming opens the VIP introduction page, and cancelling does nothing.
        ConfirmDialog dialog = new ConfirmDialog(activity, "该内容为会员专享，开通会员即可观看", new ConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm(String text) {
                activity.start(VipIntroFragment.newInstance());
            }

            @Override
            public void onCancel() {
            }
        }, "");
        dialog.setBtn_ConfirmText("开通会员");
        // This returns false right away, so any navigation happens later and only if the user
        // confirms.
        return false;
    }

    /**
     * 登录已失效时清除保存的登录信息并打开登录页。
     */
    public static void LogOut(SupportFragment fragment, int code) {
        // Any code other than 401 is ignored. After a 401, the ISVIP key is gone, so canWatch then
        // reads its default of 0 and treats the user as non-VIP.
        if (code == CODE_TOKEN_INVALID) {
            Context context = fragment.getActivity();
            SPUtils.remove(context, CST_APPINFO.TOKEN);
            SPUtils.remove(context, CST_APPINFO.USER_HEAD_IMG);
            SPUtils.remove(context, CST_APPINFO.USER_NAME);
            SPUtils.remove(context, CST_APPINFO.ISVIP);
            fragment.start(LoginFragment.newInstance());
        }
    }

    public static void copy(String text) {
        // The application context is used, so this can be called without an activity.
        ClipboardManager clipboard = (ClipboardManager) RainBow.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 下载图片保存到应用的图片目录。
     */
    public static void downLoadImg(final String url) {
        final Context context = RainBow.getApplication();
        // The handler is bound to the main looper so the toast is shown from the main thread
        // rather than from the worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named from the current millisecond, for example 1700000000000.jpg,
                // so two calls in the same millisecond target the same file.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                String result = "图片已保存";
                // Try-with-resources closes both streams. A malformed url also counts as an
                // IOException, so it produces the failure message too.
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // The loop copies in 8 KB chunks until read returns -1 at the end of the
                    // stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    result = "图片保存失败";
                }
                // A final copy is needed because result is reassigned and so cannot be captured by
                // the inner Runnable.
                final String message = result;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(context, message);
                    }
                });
            }
        }).start();
    }
}
