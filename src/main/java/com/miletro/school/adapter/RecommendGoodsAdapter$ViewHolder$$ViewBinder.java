/*
 * Fills the cover, title and price fields of a recommended goods card from source and sends taps
 * on the id_item_view view to the holder's onClick. findRequiredView throws when an id is absent
 * and puts the quoted field or method name in its message. The click passes through
 * DebouncingOnClickListener, which ignores repeat taps in quick succession, so a double tap opens
 * the goods detail once. unbind clears the three fields, while the click listener stays on its
 * view.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class RecommendGoodsAdapter$ViewHolder$$ViewBinder<T extends RecommendGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_cover_imageView, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_member_price_textView, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.id_member_price_textView, "field 'mPriceTextView'");
    // This view gets no field, because it is looked up only to attach the click handler.
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCoverImageView = null;
    target.mTitleTextView = null;
    target.mPriceTextView = null;
  }
}
