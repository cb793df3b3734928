/*
 * Binds the icon and label views of an AppItemAdapter holder. bind finds each required id under
 * the source and casts it into its field. unbind nulls both fields so the holder drops its view
 * references.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class AppItemAdapter$ViewHolder$$ViewBinder<T extends AppItemAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_imageView, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.id_imageView, "field 'mImageView'");
        view = finder.findRequiredView(source, R.id.id_item_view, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.id_item_view, "field 'mTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mImageView = null;
        target.mTextView = null;
    }
}
