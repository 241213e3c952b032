/* Stand-in for com.jin.rainbow's DateUtils: today's date in the patterns the app asks for. */
package com.jin.rainbow.utils.timer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String getCurDateStr(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    public static String getCurDayStr() {
        return getCurDateStr("yyyy-MM-dd");
    }

    public static String getCurDateRili() {
        return getCurDateStr("yyyy年MM月dd日");
    }
}
