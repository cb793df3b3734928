/*
 * Finds the banner pager in the banner row by id, assigns it to the holder's ultraViewPager field,
 * and clears that field on unbind; the view with that id must be an ExtraViewPager.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

import me.pelsatix.android.viewpager.ExtraViewPager;

public class MarketHeaderAdapter$ViewHolder$$ViewBinder<T extends MarketHeaderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ultra_viewpager, "field 'ultraViewPager'");
    target.ultraViewPager = finder.castView(view, R.id.ultra_viewpager, "field 'ultraViewPager'");
  }

  @Override public void unbind(T target) {
    target.ultraViewPager = null;
  }
}
