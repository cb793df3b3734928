package com.miletro.school.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.miletro.school.R;
import com.miletro.school.model.BannerItemData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 应用工具类: styled text, the shop icon and the month arithmetic of the punch calendar. A month
 * offset counts months from now: 0 is the current month, -1 the one before.
 */
public class AppUtils {

    /**
     * Sets text[start, end) to textSizeSp (scaled pixels), in bold if asked; the rest keeps the
     * TextView's own style.
     */
    public static CharSequence buildStyledText(String text, int start, int end, int textSizeSp, boolean bold) {
        SpannableString spannable = new SpannableString(text);
        // true makes textSizeSp density-independent pixels, so the size ignores the user's font
        // scale. start and end must lie within text, or setSpan throws.
        spannable.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 店铺图标, with its bounds set so it can go to TextView.setCompoundDrawables.
     */
    public static Drawable getCartIcon(Context context) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_cart_store);
        // setCompoundDrawables draws nothing for a drawable with empty bounds.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * 广告标题列表, in the order of the items.
     */
    public static List<String> getTitles(List<BannerItemData> items) {
        List<String> titles = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (items != null) {
            for (BannerItemData item : items) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }

    /**
     * 当前月份, 1 to 12.
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, so January is 0 + 1 = 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * Weekday of the 1st of the month, 0 for Sunday to 6 for Saturday: the number of blank cells
     * before day 1 in a calendar row that starts on Sunday.
     */
    public static int getFirstWeekdayOfMonth(int monthOffset) {
        Calendar calendar = monthOf(monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); a month starting on Wednesday gives 4
        // - 1 = 3 blanks.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    public static int getDaysInMonth(int monthOffset) {
        // Actual length of that month, e.g. 28 or 29 for February depending on the year.
        return monthOf(monthOffset).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * e.g. "2019-06", the month sent to the punch list request.
     */
    public static String formatYearMonth(int monthOffset) {
        Calendar calendar = monthOf(monthOffset);
        // Locale.US keeps ASCII digits whatever the device language; %02d pads the month, so June
        // gives "06".
        return String.format(Locale.US, "%d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * e.g. "2019年06月".
     */
    public static String formatYearMonthChinese(int monthOffset) {
        Calendar calendar = monthOf(monthOffset);
        return String.format(Locale.US, "%d年%02d月", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Each call reads the clock again, so two calls made across a month boundary can name
     * different months. Offset -1 in January gives December of the year before.
     */
    private static Calendar monthOf(int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 first, so adding months never overflows a short month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, monthOffset);
        return calendar;
    }
}
