/*
 * Writes to Logcat at debug, warn and error level behind one static on/off switch, tagging each
 * line with the caller's class, method and line number.
 */
package com.drararen.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * log管理类
 */
public class Logger {

    public static String tag = "x_log";
    private static boolean enabled = true;

    public static void debug(String message) {
        if (isEnabled()) {
            Log.d(buildTag(), message);
        }
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static boolean isEnabled() {
        return Logger.enabled;
    }

    private static String buildTag() {
        // Frame 0 is buildTag and frame 1 is debug, warn or error, so frame 2 is their caller; for
        // logLong chunks that caller is logLong itself.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        String className = element.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        String tag = String.format("%s.%s(L:%d)",
                className, element.getMethodName(), element.getLineNumber());
        // A non-empty tag is prefixed, as in "x_log:MainActivity.onCreate(L:42)"; a null or empty
        // tag leaves only the location.
        return !TextUtils.isEmpty(Logger.tag) ? Logger.tag + ":" + tag : tag;
    }

    public static void error(String message) {
        if (isEnabled()) {
            Log.e(buildTag(), message);
        }
    }

    public static void warn(String message) {
        if (isEnabled()) {
            Log.w(buildTag(), message);
        }
    }

    public static void logLong(String msg) {

        if (!isEnabled()) return;
        // Long messages go out in 1000-character chunks: 2500 characters are logged as 1000, 1000
        // and 500.
        int p = 1000;
        while (msg.length() > p) {
            String str = msg.substring(0, p);
            warn( str);
            msg = msg.substring(p, msg.length());
        }
        warn(msg);
    }

}
