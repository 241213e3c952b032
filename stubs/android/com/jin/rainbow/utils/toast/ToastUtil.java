/* Stand-in for com.jin.rainbow's ToastUtil: plain Android toasts. */
package com.jin.rainbow.utils.toast;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** duration in milliseconds; Android offers only the short and the long toast. */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
