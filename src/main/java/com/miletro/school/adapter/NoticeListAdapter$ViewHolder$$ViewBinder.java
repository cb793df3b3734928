/*
 * Attaches NoticeListAdapter.ViewHolder's cover image, notice text, time and author views from the
 * item layout, and nulls all four on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class NoticeListAdapter$ViewHolder$$ViewBinder<T extends NoticeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cover field is read from id_imageView. A missing id, or a view that is not an ImageView,
    // throws with the quoted field name.
    view = finder.findRequiredView(source, R.id.id_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_imageView, "field 'mCoverImageView'");
    view = finder.findRequiredView(source, R.id.id_notice_textView, "field 'mNoticeTextView'");
    target.mNoticeTextView = finder.castView(view, R.id.id_notice_textView, "field 'mNoticeTextView'");
    view = finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.id_time_textView, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_author_textView, "field 'mAuthorTextView'");
    target.mAuthorTextView = finder.castView(view, R.id.id_author_textView, "field 'mAuthorTextView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's hold on the views, while the views keep their text
    // and selected state.
    target.mCoverImageView = null;
    target.mNoticeTextView = null;
    target.mTimeTextView = null;
    target.mAuthorTextView = null;
  }
}
