package com.zj.fennetor.util;

import com.zj.fennetor.bean.ne.work.UserSignLog;
import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date helpers. Months passed in or returned as int are 1-based (January is 1), except
 * getMonthFromStr, which gives the 0-based month a DatePickerDialog takes.
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String getDateFormat(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getDateString(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static String transferLongToDate(String pattern, Long time) {
        if (time == null) {
            return "";
        }
        return getDateFormat(pattern, time);
    }

    /**
     * Parses the text with the pattern. Text that does not parse gives 0.
     */
    public static Long transferDateToLong(String pattern, String date) {
        return getDayStartFromStr(date, pattern);
    }

    /**
     * The time the text names, read with the pattern; a day-only pattern gives the start of that
     * day. Text that does not parse gives 0.
     */
    public static long getDayStartFromStr(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(str).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 23:59:59.999 of the day the text names. Text that does not parse gives 0.
     */
    public static long getDayEndFromStr(String str, String pattern) {
        long start = getDayStartFromStr(str, pattern);
        if (start == 0) {
            return 0;
        }
        return getCurrentMax(start);
    }

    /**
     * 23:59:59.999 of the day holding the given time.
     */
    public static long getCurrentMax(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEnd() {
        return getCurrentMax(System.currentTimeMillis());
    }

    public static long getOneMonthBefore() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTimeInMillis();
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getCurrentMonthLastDay() {
        return Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthLastDay(int year, int month) {
        Calendar calendar = dayCalendar(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK of the date: 1 is Sunday, 7 is Saturday.
     */
    public static int getDayOfWeek(int year, int month, int day) {
        return dayCalendar(year, month, day).get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 00:00 of the given day.
     */
    public static long getTimeInMillisByDay(int year, int month, int day) {
        return dayCalendar(year, month, day).getTimeInMillis();
    }

    /**
     * 00:00 on the first day of the month.
     */
    public static long getTimesMonthStart(int year, int month, int day) {
        return dayCalendar(year, month, 1).getTimeInMillis();
    }

    /**
     * 23:59:59.999 on the last day of the month.
     */
    public static long getTimesMonthEnd(int year, int month, int day) {
        Calendar calendar = dayCalendar(year, month, 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getCurrentMax(calendar.getTimeInMillis());
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getToday_Str() {
        return getDateFormat(DAY_PATTERN, System.currentTimeMillis());
    }

    public static String getTodayStr() {
        return getToday_Str();
    }

    public static boolean isToday(long time) {
        return getDateFormat(DAY_PATTERN, time).equals(getToday_Str());
    }

    /**
     * The text is read as yyyy-MM-dd; unpadded fields such as "2024-3-5" are accepted.
     */
    public static boolean isToday(String date) throws ParseException {
        return isToday(new SimpleDateFormat(DAY_PATTERN).parse(date).getTime());
    }

    /**
     * Compares two yyyy-MM-dd dates (unpadded fields accepted): 1 when the first is later, -1
     * when it is earlier, 0 when they are the same day or either does not parse.
     */
    public static int compare_date(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
        try {
            long time1 = format.parse(date1).getTime();
            long time2 = format.parse(date2).getTime();
            if (time1 > time2) {
                return 1;
            } else if (time1 < time2) {
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getYearFromStr(String date) {
        return calendarFromStr(date).get(Calendar.YEAR);
    }

    /**
     * 0-based, as DatePickerDialog takes it.
     */
    public static int getMonthFromStr(String date) {
        return calendarFromStr(date).get(Calendar.MONTH);
    }

    public static int getDayFromStr(String date) {
        return calendarFromStr(date).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar cells for the yyyy-MM month, added to the given list and returned: the days of the
     * month carry logMonth -2 (no record yet), and the days of the neighbouring months that fill
     * the first and last week (Sunday first) carry logMonth -1.
     */
    public static List<UserWorkAnalysisInfo> getThisMonthList(List<UserWorkAnalysisInfo> list, String month)
            throws ParseException {
        for (int[] cell : monthCells(month, "yyyy-MM")) {
            UserWorkAnalysisInfo info = new UserWorkAnalysisInfo();
            info.setLogYear(cell[0]);
            info.setLogMonth(cell[1]);
            info.setLogDay(cell[2]);
            list.add(info);
        }
        return list;
    }

    /**
     * The same cells as the other getThisMonthList, with the month read by the given pattern.
     */
    public static List<UserSignLog> getThisMonthList(List<UserSignLog> list, String month, String pattern)
            throws ParseException {
        for (int[] cell : monthCells(month, pattern)) {
            UserSignLog log = new UserSignLog();
            log.setLogYear(cell[0]);
            log.setLogMonth(cell[1]);
            log.setLogDay(cell[2]);
            list.add(log);
        }
        return list;
    }

    /**
     * Each cell is {year, logMonth, day}.
     */
    private static List<int[]> monthCells(String month, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new SimpleDateFormat(pattern).parse(month));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int year = calendar.get(Calendar.YEAR);
        int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int leading = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        List<int[]> cells = new ArrayList<>();
        Calendar other = (Calendar) calendar.clone();
        other.add(Calendar.DAY_OF_MONTH, -leading);
        for (int i = 0; i < leading; i++) {
            cells.add(new int[]{other.get(Calendar.YEAR), -1, other.get(Calendar.DAY_OF_MONTH)});
            other.add(Calendar.DAY_OF_MONTH, 1);
        }
        for (int day = 1; day <= lastDay; day++) {
            cells.add(new int[]{year, -2, day});
        }
        other = (Calendar) calendar.clone();
        other.set(Calendar.DAY_OF_MONTH, lastDay);
        for (int i = other.get(Calendar.DAY_OF_WEEK); i < 7; i++) {
            other.add(Calendar.DAY_OF_MONTH, 1);
            cells.add(new int[]{other.get(Calendar.YEAR), -1, other.get(Calendar.DAY_OF_MONTH)});
        }
        return cells;
    }

    private static Calendar dayCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /**
     * Reads yyyy-MM-dd; text that does not parse gives today.
     */
    private static Calendar calendarFromStr(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(DAY_PATTERN).parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
