/*
 * Checks the clock-in calendar against seeded data for a signed-in user. day() waits for the
 * loading view to go away, then finds a day's cell among the grid's attached children by its text.
 * background() reads which drawable resource a cell's background came from, so colours are
 * compared as resource ids. One test walks the month buttons and the seeded statuses; the other
 * feeds showItems directly to see that coloured cells fall back to white.
 */
package com.miletro.school.clock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.ClockListActivity;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.Users;

/**
 * The clock-in calendar: a month of getClockList, each day coloured by its status, previous and
 * next month, never past the current month. The signed user's seed: last month the 3rd and 4th
 * clocked in, the 5th failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockListTest {

    /**
     * JUnit applies this rule around every test method.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    private static String month(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        // Steps from the first of the current month, so the year rolls over: offset -1 in month 1
        // gives the previous year with month 12. %02d pads a month such as 3 to 03, matching the
        // date label.
        return String.format(Locale.US, "%d年%02d月", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /** The cell of that day (from 1) once the month is loaded. */
    static TextView day(ClockListActivity calendar, int day) {
        RecyclerView grid = (RecyclerView) calendar.findViewById(R.id.id_recyclerView);
        Tests.await(() -> calendar.findViewById(R.id.id_load_view).getVisibility() == View.GONE);
        // Only attached children are searched, so a day that is not laid out raises the
        // AssertionError below; the first cell with that text wins.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.id_time_textView);
            if (cell.getText().toString().equals(String.valueOf(day))) {
                return cell;
            }
        }
        throw new AssertionError("no cell for day " + day);
    }

    private static void click(ClockListActivity calendar, int id) {
        calendar.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int background(TextView cell) {
        return shadowOf(cell.getBackground()).getCreatedFromResId();
    }

    @Test
    public void lastMonthShowsItsDaysByStatusAndTheCurrentMonthIsTheLast() {
        Tests.loginAs(Users.PHONE_SIGNED);
        ClockListActivity calendar = Robolectric.buildActivity(ClockListActivity.class).setup().get();
        TextView date = (TextView) calendar.findViewById(R.id.id_date_textView);
        assertEquals(month(0), date.getText().toString());
        // Used only to wait for the current month to finish loading before the month buttons are
        // tried.
        day(calendar, 1);
        // At the current month, the next button must leave the label unchanged.
        click(calendar, R.id.id_next_month_imageView);
        assertEquals(month(0), date.getText().toString());

        click(calendar, R.id.id_last_month_imageView);
        assertEquals(month(-1), date.getText().toString());
        assertEquals(R.drawable.bg_circle_green, background(day(calendar, 3)));
        assertEquals(Color.WHITE, day(calendar, 3).getCurrentTextColor());
        assertEquals(R.drawable.bg_circle_green, background(day(calendar, 4)));
        assertEquals(R.drawable.bg_circle_red, background(day(calendar, 5)));
        // Day 6 has no seeded record and is expected on the plain white circle; coloured days also
        // switch their text to white.
        assertEquals(R.drawable.bg_circle_white, background(day(calendar, 6)));

        click(calendar, R.id.id_next_month_imageView);
        assertEquals(month(0), date.getText().toString());
    }

    @Test
    public void daysOfNoOrAnUnknownStatusShowUnpunchedOnCellsThatWereColoured() {
        Tests.loginAs(Users.PHONE_SIGNED);
        ClockListActivity calendar = Robolectric.buildActivity(ClockListActivity.class).setup().get();
        click(calendar, R.id.id_last_month_imageView);
        assertEquals(R.drawable.bg_circle_green, background(day(calendar, 3)));
        assertEquals(R.drawable.bg_circle_red, background(day(calendar, 5)));

        // a month's answer whose days have a status the app does not know, or none
        List<String> types = new ArrayList<>(Collections.nCopies(28, "late_punch"));
        // One entry becomes null so both cases appear in the same month.
        types.set(0, null);
        // Called straight on the activity, so no backend answer is involved; the grid still holds
        // the cells that were coloured green and red a moment ago.
        calendar.showItems(types);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) calendar.findViewById(R.id.id_recyclerView);
        // Every attached cell, including those just coloured, must be back to white with black
        // text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.id_time_textView);
            assertEquals(R.drawable.bg_circle_white, background(cell));
            assertEquals(calendar.getResources().getColor(R.color.color_black), cell.getCurrentTextColor());
        }
    }
}
