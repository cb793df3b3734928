/*
 * Binds the coupon screen's tab strip and pager into CouponActivity's fields by id and clears both
 * on unbind. A missing view fails bind with the quoted field name, and no listeners are set.
 */
package com.miletro.school.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CouponActivity$$ViewBinder<T extends com.miletro.school.activity.CouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.id_tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
