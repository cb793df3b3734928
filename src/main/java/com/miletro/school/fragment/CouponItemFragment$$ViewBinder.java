/*
 * Binds CouponItemFragment's recycler view and swipe-refresh layout by resource id from the
 * inflated view, and nulls both fields on unbind.
 */
package com.miletro.school.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CouponItemFragment$$ViewBinder<T extends CouponItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the layout, so the
    // layout must contain both ids.
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the fragment holding views after its view is destroyed.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
