/*
 * Fills GuideActivity's view fields from a layout: bind finds the pager and page indicator by id
 * in the source and casts each into the target, and unbind nulls both fields.
 */
package com.miletro.school.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

import me.pelsatix.android.viewpager.PageIndicator;

@SuppressWarnings({ "unchecked", "RedundantCast" })
public class GuideActivity$$ViewBinder<T extends GuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised when this required id is missing.
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_pageIndicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.id_pageIndicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
