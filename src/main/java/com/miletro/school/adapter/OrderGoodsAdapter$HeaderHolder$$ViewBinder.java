/*
 * Attaches OrderGoodsAdapter.HeaderHolder's store name and goods count text views, and nulls both
 * on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class OrderGoodsAdapter$HeaderHolder$$ViewBinder<T extends OrderGoodsAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids must exist in the header layout as TextViews. Otherwise binding throws with the
    // quoted field name before HeaderHolder sets its cart icon.
    view = finder.findRequiredView(source, R.id.id_store_textView, "field 'mStoreTextView'");
    target.mStoreTextView = finder.castView(view, R.id.id_store_textView, "field 'mStoreTextView'");
    view = finder.findRequiredView(source, R.id.id_goods_count_textView, "field 'mGoodsCountTextView'");
    target.mGoodsCountTextView = finder.castView(view, R.id.id_goods_count_textView, "field 'mGoodsCountTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mStoreTextView = null;
    target.mGoodsCountTextView = null;
  }
}
