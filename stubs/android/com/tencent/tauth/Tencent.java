/*
 * Stand-in for the QQ sign-in SDK's Tencent (a sign-in service, not rebuilt here): it holds the
 * app id and a session that logout ends; no sign-in happens here.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private final String mAppId;
    private String mAccessToken;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void logout(Context context) {
        mAccessToken = null;
    }
}
