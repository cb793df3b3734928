/*
 * Binds the coupon picker's list and refresh layout into ChoiceCouponActivity and clears both on
 * unbind. A missing or wrongly typed view fails bind with the quoted field name.
 */
package com.miletro.school.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class ChoiceCouponActivity$$ViewBinder<T extends com.miletro.school.activity.ChoiceCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Neither view gets a listener, so unbind just nulls the fields.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
