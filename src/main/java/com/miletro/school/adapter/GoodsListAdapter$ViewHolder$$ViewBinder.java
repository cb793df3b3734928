/*
 * Binds the goods list holder: it finds thirteen views in the source by id, casts all but two to
 * their field types, and wires a click on the id_item_view view to the holder's onClick. Each
 * lookup uses findRequiredView, so a missing id fails at bind time. Unbind nulls the thirteen
 * fields but leaves the click listener on its view.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;
import com.miletro.school.widget.GoodsEditText;

public class GoodsListAdapter$ViewHolder$$ViewBinder<T extends GoodsListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed before the next
    // findRequiredView overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_cover_imageView, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.id_label_textView, "field 'mLabelTextView'");
    target.mLabelTextView = finder.castView(view, R.id.id_label_textView, "field 'mLabelTextView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_remark_textView, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.id_remark_textView, "field 'mRemarkTextView'");
    view = finder.findRequiredView(source, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    target.mOriginPriceTextView = finder.castView(view, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    target.mMemberPriceTextView = finder.castView(view, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    // The sold-out, pre-sale and reset fields are plain TextView casts following the same
    // lookup-then-cast pattern.
    view = finder.findRequiredView(source, R.id.id_sellout_textView, "field 'mSellOutTextView'");
    target.mSellOutTextView = finder.castView(view, R.id.id_sellout_textView, "field 'mSellOutTextView'");
    view = finder.findRequiredView(source, R.id.id_pre_sell_textView, "field 'mPreSellTextView'");
    target.mPreSellTextView = finder.castView(view, R.id.id_pre_sell_textView, "field 'mPreSellTextView'");
    view = finder.findRequiredView(source, R.id.id_reset_textView, "field 'mResetTextView'");
    target.mResetTextView = finder.castView(view, R.id.id_reset_textView, "field 'mResetTextView'");
    // The count editor field is bound to the view with id id_market_count_imageView and cast to
    // GoodsEditText.
    view = finder.findRequiredView(source, R.id.id_market_count_imageView, "field 'mGoodsEditText'");
    target.mGoodsEditText = finder.castView(view, R.id.id_market_count_imageView, "field 'mGoodsEditText'");
    view = finder.findRequiredView(source, R.id.id_market_cart_imageView, "field 'mAddCartImageView'");
    target.mAddCartImageView = finder.castView(view, R.id.id_market_cart_imageView, "field 'mAddCartImageView'");
    // The mask and divider fields are plain View, so the found view is stored directly with no
    // cast.
    view = finder.findRequiredView(source, R.id.id_back_mask_view, "field 'mBackMaskView'");
    target.mBackMaskView = view;
    view = finder.findRequiredView(source, R.id.id_divide_view, "field 'mDividerView'");
    target.mDividerView = view;
    // This lookup is described as a method binding; the view is not kept in any field.
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onClick'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until a runnable
    // it posts re-enables them, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCoverImageView = null;
    target.mLabelTextView = null;
    target.mTitleTextView = null;
    target.mRemarkTextView = null;
    target.mOriginPriceTextView = null;
    target.mMemberPriceTextView = null;
    target.mSellOutTextView = null;
    target.mPreSellTextView = null;
    target.mResetTextView = null;
    target.mGoodsEditText = null;
    target.mAddCartImageView = null;
    target.mBackMaskView = null;
    target.mDividerView = null;
  }
}
