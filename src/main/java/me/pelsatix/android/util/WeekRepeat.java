package me.pelsatix.android.util;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class WeekRepeat {

    /**
     * Bit i of the mask maps to weekdayIndexes[i], so bit 0 is Monday and bit 6 is Sunday.
     */
    private static int[] weekdayIndexes = { Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY, };

    private int days;

    /**
     * Only the low 7 bits are meaningful; 0 means no repeat and 0x7f means every day.
     */
    public WeekRepeat(int dayMask) {
        days = dayMask;
    }

    public String describe(Context context, boolean showNever) {
        StringBuilder ret = new StringBuilder();
        // If no days are set, this never repeats.
        if (days == 0) {
            return showNever ? "Never" : "";
        }

        // If every day is set, return "every day".
        if (days == 0x7f) {
            return "every day";
        }

        // Count how many days are set. If only one day is set, just print the full name of that day.
        int count = 0;
        // Counts the set bits, for example 0b0000101 gives 2, which selects short day names and
        // tells the loop how many commas to add.
        for (int i = days; i > 0; i = i >> 1) {
            if ((i & 1) == 1) count += 1;
        }

        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] dayList = (count > 1) ?
                dfs.getShortWeekdays() : dfs.getWeekdays();

        // Otherwise, display a comma-separated list of the days.
        for (int i = 0; i < 7; i++) {
            if ((days & (1 << i)) != 0) {
                ret.append(dayList[weekdayIndexes[i]]);
                count -= 1;
                if (count > 0) {
                    ret.append(", ");
                }
            }
        }
        return ret.toString();
    }

    private boolean isDaySet(int day) {
        return ((days & (1 << day)) > 0);
    }

    public void setDay(int day, boolean enable) {
        if (enable) {
            days |= (1 << day);
        } else {
            days &= ~(1 << day);
        }
    }

    public void copyFrom(WeekRepeat copy) {
        days = copy.days;
    }

    public int getDays() {
        return days;
    }

    public boolean[] getDaysArray() {
        boolean[] ret = new boolean[7];
        for (int i = 0; i < 7; i++) {
            ret[i] = isDaySet(i);
        }
        return ret;
    }

    public boolean isRepeating() {
        return days != 0;
    }

    /**
     * Returns number of days from today until the next set day.
     * @param c must be set to today
     */
    public int daysUntilNext(Calendar c) {
        if (days == 0)
            return -1;

        // Maps Calendar's Sunday=1..Saturday=7 onto this class's Monday=0 indexing; Monday (2)
        // gives (2+5)%7 = 0 and Sunday (1) gives 6.
        int today = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;

        int day = 0;
        int dayCount = 0;
        // Today counts as offset 0, so a set bit for today returns 0; an empty mask returns -1
        // before this loop.
        for (; dayCount < 7; dayCount++) {
            day = (today + dayCount) % 7;
            if (isDaySet(day)) {
                break;
            }
        }
        return dayCount;
    }
}
