/*
 * Connects the photo cell's imageView and deleteView fields of a
 * RepairDescriptionAdapter.ViewHolder to their views, and clears both fields on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class RepairDescriptionAdapter$ViewHolder$$ViewBinder<T extends RepairDescriptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required and cast to its field's type, and the quoted text names the
   * field in the error raised if the id is absent or the type differs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_photo_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.id_photo_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.id_photo_deleteView, "field 'deleteView'");
    target.deleteView = finder.castView(view, R.id.id_photo_deleteView, "field 'deleteView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.deleteView = null;
  }
}
