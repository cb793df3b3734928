/*
 * Binds the single pager view of a BannerHeaderAdapter holder from the layout by its required id.
 * unbind clears that field so the holder stops referencing the view.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class BannerHeaderAdapter$ViewHolder$$ViewBinder<T extends BannerHeaderAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ultra_viewpager, "field 'ultraViewPager'");
        target.ultraViewPager = finder.castView(view, R.id.ultra_viewpager, "field 'ultraViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.ultraViewPager = null;
    }
}
