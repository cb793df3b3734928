/*
 * Wires OrderGoodsAdapter.ViewHolder to the goods row layout. Six views are looked up and cast
 * into the holder's fields, and the view with id_item_view gets a click listener that forwards to
 * the holder's onClick. unbind clears the six fields but leaves that listener in place.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class OrderGoodsAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Cover and gift are cast to ImageView and the rest to TextView. A missing id or a wrong type
    // throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_cover_imageView, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    target.mOriginPriceTextView = finder.castView(view, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    target.mMemberPriceTextView = finder.castView(view, R.id.id_member_price_textView, "field 'mMemberPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_goods_count_textView, "field 'mGoodsCountTextView'");
    target.mGoodsCountTextView = finder.castView(view, R.id.id_goods_count_textView, "field 'mGoodsCountTextView'");
    view = finder.findRequiredView(source, R.id.id_gift_imageView, "field 'mGiftImageView'");
    target.mGiftImageView = finder.castView(view, R.id.id_gift_imageView, "field 'mGiftImageView'");
    // This lookup names the method rather than a field, so a missing id_item_view is reported
    // against onClick.
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onClick'");
    // ButterKnife's debouncing listener ignores clicks that arrive right after an accepted one, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mCoverImageView = null;
    target.mTitleTextView = null;
    target.mOriginPriceTextView = null;
    target.mMemberPriceTextView = null;
    target.mGoodsCountTextView = null;
    target.mGiftImageView = null;
  }
}
