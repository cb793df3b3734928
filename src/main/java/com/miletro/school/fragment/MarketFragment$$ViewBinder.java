/*
 * Connects MarketFragment's annotated view fields and its one onClick handler to the views of an
 * inflated layout. bind looks up each id through the Finder, casts it into the matching field and,
 * for clickable views, installs a listener that forwards to target.onClick; unbind nulls the same
 * nine fields. bind has to run before the fragment reads any of these fields.
 */
package com.miletro.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MarketFragment$$ViewBinder<T extends com.miletro.school.fragment.MarketFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not found in source, and the description text names the
   * field and method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so every listener is attached right after its own
    // findRequiredView and castView.
    View view;
    view = finder.findRequiredView(source, R.id.id_search_imageView, "field 'mSearchImageView' and method 'onClick'");
    target.mSearchImageView = finder.castView(view, R.id.id_search_imageView, "field 'mSearchImageView'");
    // The debouncing listener filters rapid repeated clicks before calling doClick, so one tap
    // reaches onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView' and method 'onClick'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The cart count badge, animation view, tab layout and view pager only fill fields, because
    // onClick is not bound to their ids.
    view = finder.findRequiredView(source, R.id.id_cart_count_textView, "field 'mCartCountTextView'");
    target.mCartCountTextView = finder.castView(view, R.id.id_cart_count_textView, "field 'mCartCountTextView'");
    view = finder.findRequiredView(source, R.id.id_cart_imageView, "field 'mCartImageView' and method 'onClick'");
    target.mCartImageView = finder.castView(view, R.id.id_cart_imageView, "field 'mCartImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_anim_imageView, "field 'mAnimationView'");
    target.mAnimationView = finder.castView(view, R.id.id_anim_imageView, "field 'mAnimationView'");
    view = finder.findRequiredView(source, R.id.id_qrcode_imageView, "field 'mQrCodeImageView' and method 'onClick'");
    target.mQrCodeImageView = finder.castView(view, R.id.id_qrcode_imageView, "field 'mQrCodeImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_tabLayout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.id_tabLayout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.id_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.id_popup_imageView, "field 'mPopupImageView' and method 'onClick'");
    target.mPopupImageView = finder.castView(view, R.id.id_popup_imageView, "field 'mPopupImageView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * unbind clears the fields that bind set, so the fragment stops holding those views; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mSearchImageView = null;
    target.mTitleTextView = null;
    target.mCartCountTextView = null;
    target.mCartImageView = null;
    target.mAnimationView = null;
    target.mQrCodeImageView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPopupImageView = null;
  }
}
