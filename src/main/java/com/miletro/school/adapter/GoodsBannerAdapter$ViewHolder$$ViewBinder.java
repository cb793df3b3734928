/*
 * Binds the banner holder's @Bind fields to views found by id in the given source, and clears them
 * again on unbind. Each lookup goes through findRequiredView, so a layout lacking any of the six
 * ids fails at bind time rather than leaving a null field.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

import me.pelsatix.android.viewpager.ExtraViewPager;

public class GoodsBannerAdapter$ViewHolder$$ViewBinder<T extends GoodsBannerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up first and then cast to the field's declared type; the quoted text
    // names the field in any failure message.
    view = finder.findRequiredView(source, R.id.id_viewPager, "field 'ultraViewPager'");
    target.ultraViewPager = finder.castView(view, R.id.id_viewPager, "field 'ultraViewPager'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_remark_textView, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.id_remark_textView, "field 'mRemarkTextView'");
    view = finder.findRequiredView(source, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    target.mOriginPriceTextView = finder.castView(view, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    target.mMemberPriceTextView = finder.castView(view, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    // The sale-count text field is bound to the view with id id_sale_count_imageView, matching the
    // holder's @Bind annotation.
    view = finder.findRequiredView(source, R.id.id_sale_count_imageView, "field 'mSaleCountTextView'");
    target.mSaleCountTextView = finder.castView(view, R.id.id_sale_count_imageView, "field 'mSaleCountTextView'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to the old views.
   */
  @Override public void unbind(T target) {
    target.ultraViewPager = null;
    target.mTitleTextView = null;
    target.mRemarkTextView = null;
    target.mOriginPriceTextView = null;
    target.mMemberPriceTextView = null;
    target.mSaleCountTextView = null;
  }
}
