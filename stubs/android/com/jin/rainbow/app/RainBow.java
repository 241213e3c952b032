/*
 * Stand-in for the app framework library com.jin.rainbow (not served by any registry): the members
 * that the app calls, written from its callers. Holds the application and the API host.
 */
package com.jin.rainbow.app;

import android.app.Application;

public final class RainBow {

    private static Application sApplication;
    private static String sApiHost;

    private RainBow() {
    }

    public static void init(Application application, String apiHost) {
        sApplication = application;
        sApiHost = apiHost;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static String getApiHost() {
        return sApiHost;
    }
}
