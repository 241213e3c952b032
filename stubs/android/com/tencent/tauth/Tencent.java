/*
 * Stand-in for the QQ sign-in SDK's Tencent (a sign-in service, not rebuilt here): nobody signs in
 * here, so there is no session for logout to end.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void logout(Context context) {
    }
}
