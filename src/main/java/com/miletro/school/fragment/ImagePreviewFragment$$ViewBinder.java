/*
 * Binds ImagePreviewFragment's progress bar and zoomable image from the inflated layout into its
 * fields, failing through findRequiredView if either id is missing; unbind sets both fields back
 * to null.
 */
package com.miletro.school.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

/**
 * 动态生成
 */
public class ImagePreviewFragment$$ViewBinder<T extends ImagePreviewFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_progress_bar, "field 'mProgressBar'");
        target.mProgressBar = finder.castView(view, R.id.id_progress_bar, "field 'mProgressBar'");
        view = finder.findRequiredView(source, R.id.id_preview_image, "field 'mImageView'");
        target.mImageView = finder.castView(view, R.id.id_preview_image, "field 'mImageView'");
    }

    @Override public void unbind(T target) {
        target.mProgressBar = null;
        target.mImageView = null;
    }
}
