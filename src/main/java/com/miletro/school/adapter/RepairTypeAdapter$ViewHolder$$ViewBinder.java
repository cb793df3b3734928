/*
 * Links the title text view and RepairTypeView label of a RepairTypeAdapter.ViewHolder to its
 * fields, and clears both on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.RepairTypeView;

public class RepairTypeAdapter$ViewHolder$$ViewBinder<T extends RepairTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or wrong view type raises an error naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_label_view, "field 'mLabelView'");
    target.mLabelView = finder.castView(view, R.id.id_label_view, "field 'mLabelView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mLabelView = null;
  }
}
