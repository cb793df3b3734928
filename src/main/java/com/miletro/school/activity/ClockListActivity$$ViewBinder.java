/*
 * Connects the punch calendar's views to ClockListActivity. bind fills five fields from the
 * required views by id and routes taps on the previous-month and next-month arrows to the target's
 * onClick. unbind clears the five fields.
 */
package com.miletro.school.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class ClockListActivity$$ViewBinder<T extends com.miletro.school.activity.ClockListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_date_textView, "field 'mDateTextView'");
    target.mDateTextView = finder.castView(view, R.id.id_date_textView, "field 'mDateTextView'");
    // Each arrow is both a field and a click source; onClick tells the two arrows apart by view
    // id.
    view = finder.findRequiredView(source, R.id.id_last_month_imageView, "field 'mLastMonthImageView' and method 'onClick'");
    target.mLastMonthImageView = finder.castView(view, R.id.id_last_month_imageView, "field 'mLastMonthImageView'");
    // Debouncing drops a second arrow tap that arrives before the main thread runs again, so a
    // fast double tap moves one month.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_next_month_imageView, "field 'mNextMonthImageView' and method 'onClick'");
    target.mNextMonthImageView = finder.castView(view, R.id.id_next_month_imageView, "field 'mNextMonthImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_load_view, "field 'mLoadView'");
    target.mLoadView = finder.castView(view, R.id.id_load_view, "field 'mLoadView'");
  }

  @Override
  public void unbind(T target) {
    // The listeners stay on the views; only the activity's references are dropped.
    target.mDateTextView = null;
    target.mLastMonthImageView = null;
    target.mNextMonthImageView = null;
    target.mRecyclerView = null;
    target.mLoadView = null;
  }
}
