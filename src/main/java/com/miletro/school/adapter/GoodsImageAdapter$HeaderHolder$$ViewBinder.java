/*
 * Binds HeaderHolder's title field to the view with id id_title_textView in the source, failing if
 * the layout lacks it, and nulls the field again on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class GoodsImageAdapter$HeaderHolder$$ViewBinder<T extends GoodsImageAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
  }
}
