/*
 * Holds MarketPopupAdapter.ViewHolder's text view from the row layout between bind and unbind, and
 * clears the field on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MarketPopupAdapter$ViewHolder$$ViewBinder<T extends MarketPopupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name if the layout lacks this id, and castView
    // throws if the view is not a TextView.
    view = finder.findRequiredView(source, R.id.id_content_textView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.id_content_textView, "field 'mContentTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mContentTextView = null;
  }
}
