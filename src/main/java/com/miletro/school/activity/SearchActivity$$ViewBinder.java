/*
 * Sets SearchActivity's search title view, hot-search container, keyword layout and history
 * recycler view from the source by resource id, and nulls all four on unbind.
 */
package com.miletro.school.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.UISearchLayout;
import com.miletro.school.widget.UISearchView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup fails at bind time if the layout lacks the id or if the view found has a
        // different type from the field.
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.id_title_itemView, "field 'mTitleView'"), R.id.id_title_itemView, "field 'mTitleView'");
        // The hot-search container skips castView because its field is a plain View.
        target.mHotSearchItemView = finder.findRequiredView(source, R.id.id_hot_search_view, "field 'mHotSearchItemView'");
        target.mSearchLayout = finder.castView(finder.findRequiredView(source, R.id.id_tag_itemView, "field 'mSearchLayout'"), R.id.id_tag_itemView, "field 'mSearchLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'"), R.id.id_recyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mHotSearchItemView = null;
        target.mSearchLayout = null;
        target.mRecyclerView = null;
    }
}
