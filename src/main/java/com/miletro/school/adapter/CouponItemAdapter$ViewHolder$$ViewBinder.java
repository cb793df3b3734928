/*
 * Wires the fifteen child views of a coupon list row into the row holder's fields and later sets
 * every one of them back to null. Each field is filled by a required lookup followed by a cast to
 * the field's declared type, so bind reads the layout once per holder. Unbind drops the holder's
 * hold on views it no longer needs.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CouponItemAdapter$ViewHolder$$ViewBinder<T extends CouponItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every step. Each lookup-then-cast pair must stay together,
   * because the cast checks the view just found against the target field's type and names the
   * quoted field if the type does not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_new_imageView, "field 'mNewImageView'");
    target.mNewImageView = finder.castView(view, R.id.id_new_imageView, "field 'mNewImageView'");
    view = finder.findRequiredView(source, R.id.id_used_imageView, "field 'mUsedImageView'");
    target.mUsedImageView = finder.castView(view, R.id.id_used_imageView, "field 'mUsedImageView'");
    view = finder.findRequiredView(source, R.id.id_expired_imageView, "field 'mExpiredImageView'");
    target.mExpiredImageView = finder.castView(view, R.id.id_expired_imageView, "field 'mExpiredImageView'");
    view = finder.findRequiredView(source, R.id.id_price_textView, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.id_price_textView, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_price_type_textView, "field 'mPriceTypeTextView'");
    target.mPriceTypeTextView = finder.castView(view, R.id.id_price_type_textView, "field 'mPriceTypeTextView'");
    view = finder.findRequiredView(source, R.id.id_use_time_textView, "field 'mUseTimeTextView'");
    target.mUseTimeTextView = finder.castView(view, R.id.id_use_time_textView, "field 'mUseTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_explain_textView, "field 'mExplainTextView'");
    target.mExplainTextView = finder.castView(view, R.id.id_explain_textView, "field 'mExplainTextView'");
    view = finder.findRequiredView(source, R.id.id_surplus_time_textView, "field 'mSurplusTimeTextView'");
    target.mSurplusTimeTextView = finder.castView(view, R.id.id_surplus_time_textView, "field 'mSurplusTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_coupon_money_textView, "field 'mCouponMoneyTextView'");
    target.mCouponMoneyTextView = finder.castView(view, R.id.id_coupon_money_textView, "field 'mCouponMoneyTextView'");
    view = finder.findRequiredView(source, R.id.id_brief_textView, "field 'mBriefTextView'");
    target.mBriefTextView = finder.castView(view, R.id.id_brief_textView, "field 'mBriefTextView'");
    // mItemView is an ordinary child found by id, separate from the holder's own itemView that the
    // adapter tags and makes clickable.
    view = finder.findRequiredView(source, R.id.id_item_view, "field 'mItemView'");
    target.mItemView = finder.castView(view, R.id.id_item_view, "field 'mItemView'");
    view = finder.findRequiredView(source, R.id.id_limit_relativeLayout, "field 'mLimitRelativeLayout'");
    target.mLimitRelativeLayout = finder.castView(view, R.id.id_limit_relativeLayout, "field 'mLimitRelativeLayout'");
    // The check-content image and the limit text bound next are the views the adapter shows or
    // hides for limited coupons.
    view = finder.findRequiredView(source, R.id.id_check_content_imageView, "field 'mCheckContentImageView'");
    target.mCheckContentImageView = finder.castView(view, R.id.id_check_content_imageView, "field 'mCheckContentImageView'");
    view = finder.findRequiredView(source, R.id.id_limit_type_textView, "field 'mLimitTypeTextView'");
    target.mLimitTypeTextView = finder.castView(view, R.id.id_limit_type_textView, "field 'mLimitTypeTextView'");
  }

  /**
   * Every field bound above is cleared here, and a bind step added without a matching null would
   * leave that view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mNewImageView = null;
    target.mUsedImageView = null;
    target.mExpiredImageView = null;
    target.mPriceTextView = null;
    target.mTitleTextView = null;
    target.mPriceTypeTextView = null;
    target.mUseTimeTextView = null;
    target.mExplainTextView = null;
    target.mSurplusTimeTextView = null;
    target.mCouponMoneyTextView = null;
    target.mBriefTextView = null;
    target.mItemView = null;
    target.mLimitRelativeLayout = null;
    target.mCheckContentImageView = null;
    target.mLimitTypeTextView = null;
  }
}
