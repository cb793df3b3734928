/*
 * Binds DepotListActivity's recycler view, refresh layout and location hint view from the given
 * source into the activity's fields by id, and clears them again in unbind. Each lookup goes
 * through findRequiredView, so a layout that lacks any of these ids fails binding.
 */
package com.miletro.school.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;
import com.miletro.school.widget.CenterTextView;

public class DepotListActivity$$ViewBinder<T extends com.miletro.school.activity.DepotListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    // One view serves as both the hint field and the click target for showLocationHintDialog.
    view = finder.findRequiredView(source, R.id.id_location_hint_textView, "field 'mLocationHintTextView' and method 'showLocationHintDialog'");
    target.mLocationHintTextView = finder.castView(view, R.id.id_location_hint_textView, "field 'mLocationHintTextView'");
    // Repeat taps that arrive before the debounce resets are dropped, so one quick burst of taps
    // opens the hint dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLocationHintDialog();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // hint view.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLocationHintTextView = null;
  }
}
