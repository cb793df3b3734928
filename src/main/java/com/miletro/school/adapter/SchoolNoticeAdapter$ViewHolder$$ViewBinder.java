/*
 * Binds the five icon, title, type, more and time views of a SchoolNoticeAdapter.ViewHolder to its
 * fields, and clears each of them on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class SchoolNoticeAdapter$ViewHolder$$ViewBinder<T extends SchoolNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required and cast to the field's declared type. A missing id or mismatched
    // type raises an error that quotes the field name given here.
    view = finder.findRequiredView(source, R.id.id_icon_imageView, "field 'mIconImageView'");
    target.mIconImageView = finder.castView(view, R.id.id_icon_imageView, "field 'mIconImageView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_type_textView, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.id_type_textView, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.id_more_imageView, "field 'mMoreImageView'");
    target.mMoreImageView = finder.castView(view, R.id.id_more_imageView, "field 'mMoreImageView'");
    view = finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.id_time_textView, "field 'mTimeTextView'");
  }

  @Override public void unbind(T target) {
    target.mIconImageView = null;
    target.mTitleTextView = null;
    target.mTypeTextView = null;
    target.mMoreImageView = null;
    target.mTimeTextView = null;
  }
}
