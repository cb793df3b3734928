/*
 * Looks up the title text and the check image of a reason row inside source and stores them into
 * the holder. findRequiredView throws, naming the quoted field, when either id is missing. unbind
 * clears both fields again.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class ReasonListAdapter$ViewHolder$$ViewBinder<T extends ReasonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_reason_title_textView, "field 'mReasonTitleTextView'");
    target.mReasonTitleTextView = finder.castView(view, R.id.id_reason_title_textView, "field 'mReasonTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_check_imageView, "field 'mCheckImageView'");
    target.mCheckImageView = finder.castView(view, R.id.id_check_imageView, "field 'mCheckImageView'");
  }

  @Override public void unbind(T target) {
    target.mReasonTitleTextView = null;
    target.mCheckImageView = null;
  }
}
