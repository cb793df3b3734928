/*
 * Sets SettingActivity's views by resource id and routes clicks on the clear-cache row, the about
 * row, the environment switch text and the logout text to the activity's single onClick, which
 * tells them apart by view id. The logout view gets a listener but no field. unbind nulls the five
 * stored fields.
 */
package com.miletro.school.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mCacheTextView = finder.castView(finder.findRequiredView(source, R.id.id_cache_textView, "field 'mCacheTextView'"), R.id.id_cache_textView, "field 'mCacheTextView'");
        View view;
        // One lookup serves both the field and the listener, and its description names both so
        // that a failure message points to each.
        view = finder.findRequiredView(source, R.id.id_clear_cache, "field 'mClearCache' and method 'onClick'");
        target.mClearCache = finder.castView(view, R.id.id_clear_cache, "field 'mClearCache'");
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick passes a
        // click on to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRemarkTextView = finder.castView(finder.findRequiredView(source, R.id.id_remark_textView, "field 'mRemarkTextView'"), R.id.id_remark_textView, "field 'mRemarkTextView'");
        view = finder.findRequiredView(source, R.id.id_about_me, "field 'mAboutMe' and method 'onClick'");
        target.mAboutMe = finder.castView(view, R.id.id_about_me, "field 'mAboutMe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.id_switch_textView, "field 'mSwitchTextView' and method 'onClick'");
        target.mSwitchTextView = finder.castView(view, R.id.id_switch_textView, "field 'mSwitchTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only a listener is attached here; the activity keeps no reference to the logout view.
        view = finder.findRequiredView(source, R.id.id_logout_textView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners set during bind stay on the views.
        target.mCacheTextView = null;
        target.mClearCache = null;
        target.mRemarkTextView = null;
        target.mAboutMe = null;
        target.mSwitchTextView = null;
    }
}
