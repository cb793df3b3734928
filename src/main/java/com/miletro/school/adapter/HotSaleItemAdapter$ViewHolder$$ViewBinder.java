/*
 * Connects a hot-sale tile's cover, title, two price views and corner image to
 * HotSaleItemAdapter.ViewHolder by id. It also routes taps on the tile view to the holder's
 * onClick. unbind clears the five view fields but leaves the click listener on the tile view.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class HotSaleItemAdapter$ViewHolder$$ViewBinder<T extends HotSaleItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_cover_imageView, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_current_price_textView, "field 'mCurrentPriceTextView'");
    target.mCurrentPriceTextView = finder.castView(view, R.id.id_current_price_textView, "field 'mCurrentPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    target.mOriginPriceTextView = finder.castView(view, R.id.id_origin_price_textView, "field 'mOriginPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_top_imageView, "field 'mTopImageView'");
    target.mTopImageView = finder.castView(view, R.id.id_top_imageView, "field 'mTopImageView'");
    // Only a click listener is wired for this id and no field stores it, but the id must still
    // exist in the tile layout.
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The tapped view is passed on, and the holder reads the GoodsData tag from it.
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mCoverImageView = null;
    target.mTitleTextView = null;
    target.mCurrentPriceTextView = null;
    target.mOriginPriceTextView = null;
    target.mTopImageView = null;
  }
}
