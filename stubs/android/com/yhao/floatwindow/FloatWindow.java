/*
 * Stand-in for the floating-window library com.yhao.floatwindow (not served by any registry),
 * written from the app's caller: build() puts the view in a small overlay window over the screen.
 */
package com.yhao.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public final class FloatWindow {

    private static View sView;

    private FloatWindow() {
    }

    /** The floating view, or null while none was built. */
    public static View get() {
        return sView;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context mContext;
        private View mView;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * This setter and the next two ignore their arguments in this stub; in the library they
         * decide whether the window shows over the home screen, how it can be dragged and how it
         * animates after a drag.
         */
        public Builder setDesktopShow(boolean show) {
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setMoveType(int moveType) {
            return this;
        }

        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public void build() {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(mView, params);
            sView = mView;
        }
    }
}
