/*
 * Finds the photo view of an image cell by id, stores it in ImageAdapter.ViewHolder, and clears it
 * on unbind; the id must exist in the cell layout and be an ImageView.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class ImageAdapter$ViewHolder$$ViewBinder<T extends ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_photo_imageView, "field 'mPhotoImageView'");
    target.mPhotoImageView = finder.castView(view, R.id.id_photo_imageView, "field 'mPhotoImageView'");
  }

  @Override public void unbind(T target) {
    target.mPhotoImageView = null;
  }
}
