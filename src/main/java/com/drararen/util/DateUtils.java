/*
 * Formats, parses and compares dates with SimpleDateFormat and Calendar in the default time zone,
 * and shows a year-month-day picker. Each formatting helper routes through formatDate(long,
 * String). The two reset methods change the Calendar passed in and return it. compareDates chains
 * them so only the calendar day is compared.
 */
package com.drararen.util;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期相关的工具类
 */
public class DateUtils {

    //根据星期数，获取对应的星期中文名

    private final static String[] weekDayNames = new String[]{
            "周日", "周一", "周二", "周三", "周四", "周五", "周六"
    };


    /**
     * 比较两个日期 传入ms_date
     * date1<date 返回-1 >返回1 ==返回0
     *
     * @param tim1 ms_date
     * @param tim2 ms_date
     * @return long
     */
    public static long compareDates(final long tim1, final long tim2) {

        // Both instants are cut to midnight of their day before comparing, so compareTo gives -1,
        // 0 or 1 by day alone; 08:00 and 23:30 on the same day compare as 0.
        Calendar time1 = Calendar.getInstance();
        time1.setTimeInMillis(tim1);
        Calendar time2 = Calendar.getInstance();
        time2.setTimeInMillis(tim2);

        Logger.warn("time1:" + time1 + "    time2:" + time2);
        time1 = DateUtils.resetHour12Time(time1);
        time2 = DateUtils.resetHour12Time(time2);
        Logger.warn("time1:" + time1 + "    time2:" + time2);

        time1 = DateUtils.resetToMidnight(time1);
        time2 = DateUtils.resetToMidnight(time2);

        Logger.warn("time1:" + time1 + "    time2:" + time2);
        return time1.compareTo(time2);
    }

    public static String currentDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        java.util.Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String formatDate(long ms_date) {
        return formatDate(ms_date, "yyyy-MM-dd");
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter instance is shared between
     * callers.
     */
    public static String formatDate(long date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        java.util.Date fordate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(fordate);
    }


    /**
     * @param dateStr str类型的年月日时分秒
     * @param pattern 传入的时间模板 如：yyyy-MM-dd HH:mm
     * @description 使用给定的模板 将时间字符串转换成Date类型（使用的给定的pattern为模板）
     */
    public static Date parseDate(String dateStr, String pattern) {
        // Null or empty input throws a RuntimeException, while text that does not match the
        // pattern only prints the ParseException and returns null.
        Date date = null;
        if (dateStr == null || dateStr.equals("")) {
            Logger.error("时间转换失败--输入时间：" + dateStr);
            throw new RuntimeException("时间转换失败--时间：" + dateStr + "无法转为正确格式");
        }
        SimpleDateFormat dtFormatdB = new SimpleDateFormat(pattern);

        try {
            date = dtFormatdB.parse(dateStr);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return date;
    }

    public static void showTimePicker(Context context, OnTimeSelectListener listener, String title, boolean isDialog) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener);
        // The six flags select year, month, day, hour, minute and second, so only the date columns
        // appear, starting at today.
        timePickerBuilder.setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTitleText(title)
                .isCenterLabel(true)
                .isDialog(isDialog)
                .setDate(Calendar.getInstance())
                .build()
                .show();
    }

    /**
     * Calendar numbers Sunday 1 through Saturday 7, so this returns 0 to 6, matching weekDayNames
     * where index 0 is Sunday.
     */
    public static int getDayOfWeekIndex(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getMaxDayOfMonth(Calendar calendar) {
        // Days in the calendar's current month, such as 29 for February of a leap year.
        return calendar.getActualMaximum(Calendar.DATE);
    }

    public static String formatDateTime(long date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatYearMonth(long ms_date) {
        return formatDate(ms_date, "yyyy-MM");
    }

    //将12小时制的小时及分秒毫秒清零
    public static Calendar resetHour12Time(Calendar calendar) {
        //对时间做操作之后  原本的date获取就不准确了
        calendar.set(Calendar.HOUR, 0);
        // HOUR is the 12-hour field, so AM/PM is kept: 15:40 becomes 12:00 noon, and 08:15 becomes
        // 00:00.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    //重置为当天的0点
    public static Calendar resetToMidnight(Calendar calendar) {
        //凌晨
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // Clearing the 24-hour field turns any time into 00:00:00.000 of the same date.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }


}
