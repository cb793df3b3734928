/*
 * Finds MessageActivity's tab layout and pager by id in the given source and stores them in its
 * fields, failing with the quoted field description if either is missing; unbind nulls both
 * fields.
 */
package com.miletro.school.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MessageActivity$$ViewBinder<T extends com.miletro.school.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.id_tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
