/*
 * Looks up MessageAdapter.ViewHolder's title, school name and time views in the item layout and
 * stores them on the holder. unbind sets all three back to null.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class MessageAdapter$ViewHolder$$ViewBinder<T extends MessageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws with the quoted field name if its id is missing, and each cast throws if
    // the view is not a TextView, so a layout mismatch shows up as soon as a holder is created.
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_school_name_textView, "field 'mSchoolNameTextView'");
    target.mSchoolNameTextView = finder.castView(view, R.id.id_school_name_textView, "field 'mSchoolNameTextView'");
    view = finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.id_time_textView, "field 'mTimeTextView'");
  }

  @Override
  public void unbind(T target) {
    target.mTitleTextView = null;
    target.mSchoolNameTextView = null;
    target.mTimeTextView = null;
  }
}
