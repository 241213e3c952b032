/*
 * Lazily built, process-wide holder for a single Tencent instance. getInstance is synchronized,
 * and getTencent creates the instance on its first call using the app id string resource and the
 * application context.
 */
package com.alrono.vip.qq;

import com.alrono.vip.R;
import com.jin.rainbow.app.RainBow;
import com.tencent.tauth.Tencent;

/**
 * QQ 登录客户端，全局一个 Tencent 实例。
 */
public class RainbowQQClient {

    private static RainbowQQClient instance;
    private Tencent tencent;

    public static synchronized RainbowQQClient getInstance() {
        if (instance == null) {
            instance = new RainbowQQClient();
        }
        return instance;
    }

    public Tencent getTencent() {
        if (tencent == null) {
            // The application context is used, not an activity, so the shared instance holds no
            // activity.
            tencent = Tencent.createInstance(RainBow.getApplication().getString(R.string.qq_app_id), RainBow.getApplication());
        }
        return tencent;
    }
}
