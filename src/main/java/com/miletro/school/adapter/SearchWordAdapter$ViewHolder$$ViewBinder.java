/*
 * Wires a SearchWordAdapter.ViewHolder by filling its word text and clear-icon fields. It routes
 * clicks on the clear icon and on the row container to the holder's onRemoveWordEvent and
 * onWordClickEvent.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class SearchWordAdapter$ViewHolder$$ViewBinder<T extends SearchWordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_textView, "field 'mWordTextView'");
    target.mWordTextView = finder.castView(view, R.id.id_textView, "field 'mWordTextView'");
    view = finder.findRequiredView(source, R.id.id_imageView, "field 'mClearImageView' and method 'onRemoveWordEvent'");
    target.mClearImageView = finder.castView(view, R.id.id_imageView, "field 'mClearImageView'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap removes or
    // searches only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onRemoveWordEvent(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onWordClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onWordClickEvent(clicked);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mWordTextView = null;
    target.mClearImageView = null;
  }
}
