/*
 * Binds GoodsFragment's recycler view, refresh layout and cart count text by resource id, and
 * routes clicks on the cart badge image to openCartList. unbind nulls the three fields but leaves
 * the click listener set on the badge view.
 */
package com.miletro.school.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class GoodsFragment$$ViewBinder<T extends GoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.id_refreshLayout, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.id_cart_count_textView, "field 'mCartCountTextView'");
    target.mCartCountTextView = finder.castView(view, R.id.id_cart_count_textView, "field 'mCartCountTextView'");
    // The badge image is not stored in a field; only its click handler is bound.
    view = finder.findRequiredView(source, R.id.id_cart_badge_imageView, "method 'openCartList'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap opens the cart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openCartList();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefresh = null;
    target.mCartCountTextView = null;
  }
}
