/*
 * Compares the server's version with the installed version name. If the server's version is
 * higher, it opens a confirm dialog whose confirm button opens the download url through an
 * ACTION_VIEW intent. A manual check that finds nothing newer shows a toast, while an automatic
 * check stays silent. isNewer compares the two versions part by part as integers.
 */
package com.alrono.vip.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alrono.vip.model.VersionBean;
import com.jin.rainbow.utils.device.DeviceUtils;
import com.jin.rainbow.utils.toast.ToastUtil;

/**
 * 版本检查：服务器版本比本机新时提示下载；manual 为 true（手动检查）且已是最新时提示。
 */
public class UpdateVersionDownload {

    public static void CheckVersion(final Activity activity, boolean manual, final VersionBean versionBean) {
        // A reply that comes after the activity closed shows nothing: its window is gone.
        if (activity.isFinishing()) {
            return;
        }
        if (isNewer(versionBean.version, DeviceUtils.getAppVersionName(activity))) {
            // The empty hint means no input box. Cancel does nothing, and the dialog shows itself.
            ConfirmDialog dialog = new ConfirmDialog(activity, "发现新版本 " + versionBean.version + "，是否下载更新？",
                    new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(String text) {
                            // The url goes to whatever app handles ACTION_VIEW for it, usually a
                            // browser.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionBean.url)));
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, "");
            dialog.setBtn_ConfirmText("立即下载");
        } else if (manual) {
            ToastUtil.showShort(activity, "已是最新版本");
        }
    }

    //按点分的数字逐段比较，如 1.10.0 新于 1.9.3
    static boolean isNewer(String server, String local) {
        // A null server version never counts as newer. A null local version compares as all zeros,
        // so any non-zero server part makes the server newer.
        if (server == null) {
            return false;
        }
        String[] s = server.split("\\.");
        String[] l = local == null ? new String[0] : local.split("\\.");
        // Missing parts count as 0, so 1.2 equals 1.2.0. Unparsable parts also become 0, so 1.x
        // equals 1.0.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? parse(s[i]) : 0;
            int b = i < l.length ? parse(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
