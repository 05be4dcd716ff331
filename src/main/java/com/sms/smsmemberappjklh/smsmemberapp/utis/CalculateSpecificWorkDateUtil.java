/*
 * Counts forward over Monday to Friday with Calendar, skipping Saturdays and Sundays, and parses
 * and formats yyyy-MM-dd through DateUtil. getInstance creates one shared instance on first use.
 * The object holds no state, so each call depends only on its arguments and the current clock.
 */
package com.sms.smsmemberappjklh.smsmemberapp.utis;

import java.util.Calendar;
import java.util.Date;

/**
 * 工作日计算 (周六, 周日不算工作日), 日期格式 yyyy-MM-dd
 */
public class CalculateSpecificWorkDateUtil {
    private static CalculateSpecificWorkDateUtil instance;

    public static CalculateSpecificWorkDateUtil getInstance() {
        if (instance == null) {
            instance = new CalculateSpecificWorkDateUtil();
        }
        return instance;
    }

    /**
     * 从 date 起第 days 个工作日; days 为 0 时, date 是工作日就是它本身, 否则是其后第一个工作日
     */
    public String getSpecWorkDate(String date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtil.getDateByFormat(date, DateUtil.dateFormatYMD));
        // A weekend start moves to the following Monday first, so counting begins on a working
        // day. For example, a Saturday with days 1 moves to Monday and then to Tuesday.
        while (isWeekend(c)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int i = 0; i < days; i++) {
            // Each counted day advances at least once and then skips any weekend, so a Friday plus
            // one gives the next Monday.
            do {
                c.add(Calendar.DAY_OF_MONTH, 1);
            } while (isWeekend(c));
        }
        return DateUtil.getStringByFormat(c.getTime(), DateUtil.dateFormatYMD);
    }

    /** 今天之后第 day 天的日期 */
    public String getDefaultdateStartDate(int day) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // A negative day goes backwards, and Calendar rolls months and years over in both
        // directions.
        c.add(Calendar.DAY_OF_MONTH, day);
        return DateUtil.getStringByFormat(c.getTime(), DateUtil.dateFormatYMD);
    }

    private boolean isWeekend(Calendar c) {
        int w = c.get(Calendar.DAY_OF_WEEK);
        return w == Calendar.SATURDAY || w == Calendar.SUNDAY;
    }
}
