/*
 * Converts between Date and strings, creating a new SimpleDateFormat on each call, and derives
 * comparisons, ages and day differences from the results. getDateByFormat turns a parse failure
 * into null. getStringByFormat(String, …), bijiaodaxiao, checkDate and compare_date turn that null
 * into a fallback (the input string or false). IsToday instead lets ParseException escape.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormatYMDHM = "yyyy-MM-dd HH:mm";

    /**
     * The array is indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1
     * through Saturday 7.
     */
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** 按格式取当前时间 */
    public static String getCurrentDate(String format) {
        // A fresh formatter on each call means no SimpleDateFormat, which is not thread-safe, is
        // shared between threads.
        return new SimpleDateFormat(format).format(new Date());
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /** 日期字符串转成另一种格式, 解析失败返回原串 */
    public static String getStringByFormat(String strDate, String format) {
        // The input is always parsed as yyyy-MM-dd, and only the output uses format; for example,
        // "2020-03-05" with "MM/dd" gives "03/05".
        Date date = getDateByFormat(strDate, dateFormatYMD);
        return date == null ? strDate : getStringByFormat(date, format);
    }

    /** 解析失败返回 null */
    public static Date getDateByFormat(String strDate, String format) {
        try {
            // The default formatter is lenient, so out-of-range fields roll over instead of
            // failing; for example, 2020-02-30 parses as 2020-03-01.
            return new SimpleDateFormat(format).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 周岁 */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar bir = Calendar.getInstance();
        bir.setTime(birthday);
        // Starts from the year difference and subtracts one if this year's birthday has not yet
        // come. For example, someone born 2000-06-15 is 20 - 1 = 19 on 2020-06-14.
        int age = now.get(Calendar.YEAR) - bir.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < bir.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bir.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bir.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 比较大小: 开始时间不晚于结束时间返回 true (两个串按 yyyy-MM-dd HH:mm 解析, 秒部分忽略)
     */
    public static boolean bijiaodaxiao(String start, String end) {
        Date s = getDateByFormat(start, dateFormatYMDHM);
        Date e = getDateByFormat(end, dateFormatYMDHM);
        if (s == null || e == null) {
            return false;
        }
        // Equal times count as in order, because only a strictly later start returns false.
        return !s.after(e);
    }

    /** 日期不大于今天返回 true */
    public static boolean checkDate(String date, String format) {
        Date d = getDateByFormat(date, format);
        // Compares against the current instant, so with yyyy-MM-dd, today's date (parsed as
        // midnight) returns true.
        return d != null && !d.after(new Date());
    }

    /** 时间 (yyyy-MM-dd HH:mm) 还没到返回 true */
    public static boolean compare_date(String date) {
        Date d = getDateByFormat(date, dateFormatYMDHM);
        return d != null && d.after(new Date());
    }

    /** 两个时间相差不超过一小时 */
    public static boolean isAHourPast(Date now, Date date) {
        // The difference is absolute, so either argument may be the later one, and exactly
        // 3,600,000 ms still returns true.
        return Math.abs(now.getTime() - date.getTime()) <= 60 * 60 * 1000L;
    }

    /** 从 start 到 end 相差的天数 */
    public static long getDayMargin(Date start, Date end) {
        // Both ends are cut to local midnight, then the gap is divided by one day and rounded.
        // This makes a 23- or 25-hour daylight-saving day still count as one. For example, 10th
        // 23:00 to 11th 01:00 gives 1.
        return Math.round((dayStart(end.getTime()) - dayStart(start.getTime())) / (24 * 60 * 60 * 1000.0));
    }

    /** date1 比 date2 晚的自然天数 */
    public static int getOffectDay(long date1, long date2) {
        // Uses the same calculation as getDayMargin with the order reversed, so the result is
        // positive when date1 is on a later calendar day than date2.
        return (int) Math.round((dayStart(date1) - dayStart(date2)) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * Returns midnight of the day containing time, in the default time zone.
     */
    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** yyyy-MM-dd 是否是今天 */
    public static boolean IsToday(String day) throws ParseException {
        // Reformats the parsed date before comparing, so lenient input such as 2020-01-32 is
        // compared as 2020-02-01.
        Date d = new SimpleDateFormat(dateFormatYMD).parse(day);
        return getStringByFormat(d, dateFormatYMD).equals(getCurrentDate(dateFormatYMD));
    }

    /** 日期是星期几 */
    public static String getWeekNumber(String strDate, String format) {
        Calendar c = Calendar.getInstance();
        c.setTime(getDateByFormat(strDate, format));
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** yyyy-MM-dd 日期串按 format 显示 */
    public static String formatDateStr2Desc(String strDate, String format) {
        return getStringByFormat(strDate, format);
    }
}
