/*
 * Gives a formatted timestamp for records, and increasing millisecond ids used as file names.
 */
package com.syvolin.xypdftool.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static long mLastID;

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * The current time in milliseconds, raised past the last id given, so each call gets a new one.
     */
    public static synchronized String createID() {
        // Two calls within millisecond 1000 return 1000 and then 1001. The shared field is guarded
        // by synchronized.
        mLastID = Math.max(System.currentTimeMillis(), mLastID + 1);
        return String.valueOf(mLastID);
    }
}
