/*
 * Fills the four view fields of an AdSetAdapter holder from its inflated layout and clears them
 * again. bind looks up each id under the given source, casts the found view to the field's type
 * and stores it. unbind sets the same four fields back to null, so the holder keeps no references
 * to its views.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class AdSetAdapter$ViewHolder$$ViewBinder<T extends AdSetAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the layout lacks this id, so a
        // missing id stops binding at that point.
        view = finder.findRequiredView(source, R.id.id_ad_viewpager, "field 'mAdViewpager'");
        target.mAdViewpager = finder.castView(view, R.id.id_ad_viewpager, "field 'mAdViewpager'");
        view = finder.findRequiredView(source, R.id.id_work_imageView, "field 'mWorkImageView'");
        target.mWorkImageView = finder.castView(view, R.id.id_work_imageView, "field 'mWorkImageView'");
        view = finder.findRequiredView(source, R.id.id_store_viewpager, "field 'mStoreViewpager'");
        target.mStoreViewpager = finder.castView(view, R.id.id_store_viewpager, "field 'mStoreViewpager'");
        view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mAdViewpager = null;
        target.mWorkImageView = null;
        target.mStoreViewpager = null;
        target.mTitleTextView = null;
    }
}
