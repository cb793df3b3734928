/*
 * Looks up the tab layout and the view pager by id in the source view and stores them in the
 * target fragment's fields. findRequiredView fails with the quoted field name when an id is
 * missing, and unbind sets both fields back to null.
 */
package com.miletro.school.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MessageFragment$$ViewBinder<T extends com.miletro.school.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
