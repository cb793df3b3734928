/*
 * Attaches the header image, name text and cover image views of a RoomManageTypeAdapter.ViewHolder
 * to its fields, and nulls all three on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class RoomManageTypeAdapter$ViewHolder$$ViewBinder<T extends RoomManageTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup treats the view as required and casts it to the field type, so a layout lacking
   * one of these ids fails at bind time with the quoted field named.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_header_imageView, "field 'mHeaderImageView'");
    target.mHeaderImageView = finder.castView(view, R.id.id_header_imageView, "field 'mHeaderImageView'");
    view = finder.findRequiredView(source, R.id.id_name_textView, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.id_name_textView, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.id_cover_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_cover_imageView, "field 'mCoverImageView'");
  }

  @Override public void unbind(T target) {
    target.mHeaderImageView = null;
    target.mNameTextView = null;
    target.mCoverImageView = null;
  }
}
