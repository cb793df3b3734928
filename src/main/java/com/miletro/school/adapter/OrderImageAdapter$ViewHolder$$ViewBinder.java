/*
 * Finds the order image row's cover view and its second image view inside source and stores them
 * into the holder's fields. findRequiredView throws when an id is missing, and the quoted field
 * name goes into that error. unbind clears both fields.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class OrderImageAdapter$ViewHolder$$ViewBinder<T extends OrderImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.id_imageView, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.id_gift_imageView, "field 'mGiftImageView'");
    target.mGiftImageView = finder.castView(view, R.id.id_gift_imageView, "field 'mGiftImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mGiftImageView = null;
  }
}
