/*
 * Builds the user and privacy agreement urls by appending fixed paths to the API base url.
 */
package com.alrono.vip.utils;

import android.content.Context;

import com.alrono.vip.cst.CST_APPINFO;

/**
 * 协议页面地址，都在接口地址之下。
 */
public class UrlUtils {

    public static String getUserProtocol(Context context) {
        // This is plain concatenation, so BASE_URL must end with a slash to give a well-formed
        // path.
        return CST_APPINFO.BASE_URL + "api/protocol/user";
    }

    public static String getPrivateProtocol(Context context) {
        return CST_APPINFO.BASE_URL + "api/protocol/private";
    }
}
