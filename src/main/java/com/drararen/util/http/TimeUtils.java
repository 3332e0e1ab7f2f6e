/*
 * Formats the current device time as "yyyy-MM-dd HH:mm:ss", in 24-hour form and the default time
 * zone. RequestHelper uses it for the date in every request head.
 */
package com.drararen.util.http;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Static fields shared by both methods and overwritten on each call; their values matter only
     * within a call.
     */
    private static Date now;
    private static long timeMillis;

    /**
     * Creates a new SimpleDateFormat on each call, so no formatter instance is shared between
     * threads.
     */
    public static String getCurrentDateTime() {
        now = new Date();
        timeMillis = now.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    /**
     * Produces output identical to getCurrentDateTime.
     */
    public static String getCurrentDateTimeText() {
        now = new Date();
        timeMillis = now.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        Date date = calendar.getTime();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
