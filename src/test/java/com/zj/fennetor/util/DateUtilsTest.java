/*
 * Checks DateUtils against instants built by at in the default time zone, whose month argument is
 * 1-based. The tests cover the start and end of a day and of a month, using leap February 2024,
 * and a failed parse giving 0. They also cover day-level comparison with or without leading zeros,
 * the 0-based month getMonthFromStr returns, and the 35-cell calendar grid for February 2024.
 */
package com.zj.fennetor.util;

import com.zj.fennetor.bean.ne.work.UserWorkAnalysisInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Date rules the filters and calendars rest on: day and month bounds, comparison, month grids. */
public class DateUtilsTest {

    private static long at(int year, int month, int day, int hour, int minute, int second, int milli) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field first, so no part of the current time leaks into the result.
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        c.set(Calendar.MILLISECOND, milli);
        return c.getTimeInMillis();
    }

    @Test
    public void dayAndMonthBoundsCoverTheWholeDayAndMonth() {
        assertEquals(at(2024, 2, 29, 0, 0, 0, 0), DateUtils.getDayStartFromStr("2024-02-29", "yyyy-MM-dd"));
        assertEquals(at(2024, 2, 29, 23, 59, 59, 999), DateUtils.getDayEndFromStr("2024-02-29", "yyyy-MM-dd"));
        // An unparseable date gives 0 rather than throwing.
        assertEquals(0, DateUtils.getDayEndFromStr("不是日期", "yyyy-MM-dd"));
        assertEquals(at(2024, 2, 1, 0, 0, 0, 0), DateUtils.getTimesMonthStart(2024, 2, 17));
        assertEquals(at(2024, 2, 29, 23, 59, 59, 999), DateUtils.getTimesMonthEnd(2024, 2, 17));
        assertEquals(28, DateUtils.getMonthLastDay(2023, 2));
    }

    @Test
    public void datesCompareByDayAndPickerMonthIsZeroBased() {
        // compare_date gives 1, -1 or 0, and 0 also for a string that won't parse.
        assertEquals(1, DateUtils.compare_date("2024-3-5", "2024-03-04"));
        assertEquals(-1, DateUtils.compare_date("2023-12-31", "2024-01-01"));
        assertEquals(0, DateUtils.compare_date("2024-03-04", "bad"));
        assertEquals(2, DateUtils.getMonthFromStr("2024-03-04"));
    }

    @Test
    public void monthGridFillsWholeWeeksWithTheNeighbouringDays() throws Exception {
        // February 2024 starts on a Thursday and ends on a Thursday
        List<UserWorkAnalysisInfo> cells = DateUtils.getThisMonthList(new ArrayList<>(), "2024-02");
        assertEquals(35, cells.size());
        // Trace: cells 0 to 3 hold January 28 to 31 with logMonth -1, cells 4 to 32 hold
        // February's 29 days (cell 32 has logMonth -2), and cells 33 and 34 hold March 1 and 2
        // with -1 again, making five whole weeks.
        assertEquals(28, cells.get(0).getLogDay());
        assertEquals(-1, cells.get(3).getLogMonth());
        assertEquals(1, cells.get(4).getLogDay());
        assertEquals(-2, cells.get(32).getLogMonth());
        assertEquals(2, cells.get(34).getLogDay());
        assertEquals(-1, cells.get(34).getLogMonth());
    }
}
