/* Stand-in for com.jin.rainbow's DeviceUtils: the installed app's version name. */
package com.jin.rainbow.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
