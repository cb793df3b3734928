/*
 * Binds HomePageFragment's views: bind looks up four required views by id in the inflated root,
 * casts each to its field's type and stores it, then routes taps on the message icon to
 * target.onClick. findRequiredView fails, naming the field or method in the given text, when an id
 * is absent. unbind nulls the four fields but leaves the click listener on the view.
 */
package com.miletro.school.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

/**
 * 动态生成
 */
public class HomePageFragment$$ViewBinder<T extends HomePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.id_background_view, "field 'mBackgroundView'");
        target.mBackgroundView = finder.castView(view, R.id.id_background_view, "field 'mBackgroundView'");
        view = finder.findRequiredView(source, R.id.id_frameLayout, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.id_frameLayout, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.id_message_imageView, "method 'onClick'");
        // The debouncing listener passes one tap to target.onClick and ignores further taps until
        // it re-enables on the next main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Reached from ButterKnife.unbind in onDestroyView, so the fragment keeps no references to
     * views that are gone.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mBackgroundView = null;
        target.mFrameLayout = null;
    }
}
