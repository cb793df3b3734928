/*
 * Sets SearchResultActivity's search title view, tab layout and view pager from the source by
 * resource id, and releases them in unbind.
 */
package com.miletro.school.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.UISearchView;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id or a view of the wrong type makes binding fail here, instead of leaving a
        // null field to fail later.
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.id_title_itemView, "field 'mTitleView'"), R.id.id_title_itemView, "field 'mTitleView'");
        target.mTabLayout = finder.castView(finder.findRequiredView(source, R.id.id_tabLayout, "field 'mTabLayout'"), R.id.id_tabLayout, "field 'mTabLayout'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.id_viewPager, "field 'mViewPager'"), R.id.id_viewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleView = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
