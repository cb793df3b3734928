/*
 * Shows a month of punch records as a seven-column calendar and lets the user step back through
 * months, never past the current one. renderCalendar first fills the grid with blank cells for the
 * weekday offset and marks every day "not_punch", then loadMonth asks the presenter for that
 * month. showItems then replaces the grid with one cell per returned status. monthOffset counts
 * months from the current one and drives the date helpers, while shownMonth and currentMonth bound
 * the forward step.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.adapter.ClockRecordListAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.ClockRecordData;
import com.miletro.school.presenter.ClockListPresenter;
import com.miletro.school.util.AppUtils;
import com.miletro.school.view.StringListView;

import java.util.ArrayList;
import java.util.List;

public class ClockListActivity extends BaseToolBarActivity implements StringListView {
    /**
     * The grid has one column per weekday, so the leading blanks shift day 1 under its weekday.
     */
    private static final int DAYS_PER_WEEK = 7;

    @Bind(R.id.id_date_textView)
    TextView mDateTextView;
    @Bind(R.id.id_last_month_imageView)
    ImageView mLastMonthImageView;
    @Bind(R.id.id_next_month_imageView)
    ImageView mNextMonthImageView;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_load_view)
    RelativeLayout mLoadView;

    private ClockRecordListAdapter clockAdapter;
    private ClockListPresenter clockPresenter;
    /**
     * Holds the count of empty cells before day 1. showItems reads it, so it must be set for the
     * month whose list arrives.
     */
    private int leadingBlanks = 0;
    /**
     * Counts months relative to now: 0 is the current month and -1 is last month. It never rises
     * above 0 because forward steps stop at the current month.
     */
    private int monthOffset = 0;
    /**
     * Moves in step with monthOffset, so shownMonth - currentMonth always equals monthOffset.
     */
    private int shownMonth;
    private int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_record);
        ButterKnife.bind(this);

        GridLayoutManager layoutManager = new GridLayoutManager(this, DAYS_PER_WEEK);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);

        clockAdapter = new ClockRecordListAdapter(this);
        mRecyclerView.setAdapter(clockAdapter);

        clockPresenter = new ClockListPresenter(this, this);
        // Used only for the comparison with shownMonth; the date helpers work from monthOffset.
        currentMonth = AppUtils.getCurrentMonth();
        shownMonth = currentMonth;
        // Sets the arrow image for the starting month before the first draw.
        updateNextArrow();
        renderCalendar();
    }

    @Override
    public void showItems(List<String> items) {
        // A null list leaves the placeholder grid and the loading view in place.
        if (items != null) {
            mLoadView.setVisibility(View.GONE);
            List<ClockRecordData> clockRecordList = new ArrayList<>();
            // Example: a month that starts with 3 blanks and a list of 30 statuses gives 33 cells,
            // with days "1" to "30" in cells 4 to 33.
            for (int i = 0; i < leadingBlanks; i++) {
                ClockRecordData clockRecordData = new ClockRecordData();
                clockRecordData.setDay("");
                clockRecordData.setType("not_punch");
                clockRecordList.add(clockRecordData);
            }
            for (int i = 0; i < items.size(); i++) {
                ClockRecordData clockRecordData = new ClockRecordData();
                // Day numbers follow list order, so the list must start at day 1 with one entry
                // per day.
                clockRecordData.setDay((i + 1) + "");
                clockRecordData.setType(items.get(i));
                clockRecordList.add(clockRecordData);
            }
            clockAdapter.setItems(clockRecordList);
            clockAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.id_last_month_imageView, R.id.id_next_month_imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_last_month_imageView:
                // Stepping back always passes the arrow check, so the offset follows.
                shownMonth--;
                if (updateNextArrow()) {
                    monthOffset--;
                    renderCalendar();
                }
                break;
            case R.id.id_next_month_imageView:
                // At the current month, updateNextArrow pulls shownMonth back and returns false,
                // so nothing reloads.
                shownMonth++;
                if (updateNextArrow()) {
                    monthOffset++;
                    renderCalendar();
                }
                break;
        }
    }

    private void loadMonth() {
        leadingBlanks = AppUtils.getFirstWeekdayOfMonth(monthOffset);
        mDateTextView.setText(AppUtils.formatYearMonthChinese(monthOffset));
        // The presenter answers through showItems with the month's statuses.
        clockPresenter.loadClockList(AppUtils.formatYearMonth(monthOffset));
    }

    private void renderCalendar() {
        // The loading view stays visible until a non-null list arrives in showItems.
        mLoadView.setVisibility(View.VISIBLE);
        List<ClockRecordData> clockRecordList = new ArrayList<>();
        leadingBlanks = AppUtils.getFirstWeekdayOfMonth(monthOffset);
        mDateTextView.setText(AppUtils.formatYearMonthChinese(monthOffset));
        // The month's days show unpunched until the list arrives.
        for (int i = 0; i < leadingBlanks; i++) {
            ClockRecordData clockRecordData = new ClockRecordData();
            clockRecordData.setDay("");
            clockRecordData.setType("not_punch");
            clockRecordList.add(clockRecordData);
        }
        // The day count comes from the same offset as the blanks, so both describe the same month.
        for (int i = 0; i < AppUtils.getDaysInMonth(monthOffset); i++) {
            ClockRecordData clockRecordData = new ClockRecordData();
            clockRecordData.setDay((i + 1) + "");
            clockRecordData.setType("not_punch");
            clockRecordList.add(clockRecordData);
        }
        clockAdapter.setItems(clockRecordList);
        clockAdapter.notifyDataSetChanged();
        loadMonth();
    }

    // Keeps the shown month from passing the current one and updates the next-month arrow
    private boolean updateNextArrow() {
        boolean result = true;
        // Returns false only when the step went past the current month; the callers then leave
        // monthOffset and the grid alone.
        if (shownMonth > currentMonth) {
            shownMonth = currentMonth;
            // The clamped case and the current month both show the normal arrow, so it looks the
            // same whenever a forward step cannot move.
            mNextMonthImageView.setImageDrawable(getDrawable(R.drawable.ic_arrow_right_normal));
            result = false;
        } else if (shownMonth == currentMonth) {
            mNextMonthImageView.setImageDrawable(getDrawable(R.drawable.ic_arrow_right_normal));
        } else {
            mNextMonthImageView.setImageDrawable(getDrawable(R.drawable.ic_arrow_right));
        }
        return result;
    }
}
