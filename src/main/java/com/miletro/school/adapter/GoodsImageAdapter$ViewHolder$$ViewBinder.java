/*
 * Binds the image holder's mCoverImageView to the id_imageView view of the source, cast to the
 * field's WrapImageView type; findRequiredView fails if the view is absent, and unbind nulls the
 * field.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.WrapImageView;

public class GoodsImageAdapter$ViewHolder$$ViewBinder<T extends GoodsImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_imageView, "field 'mCoverImageView'");
    target.mCoverImageView = finder.castView(view, R.id.id_imageView, "field 'mCoverImageView'");
  }

  @Override public void unbind(T target) {
    target.mCoverImageView = null;
  }
}
