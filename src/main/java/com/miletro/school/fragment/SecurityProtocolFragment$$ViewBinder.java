/*
 * Binds the content, refuse and agree text views of SecurityProtocolFragment and gives each one a
 * debouncing click listener that forwards the clicked view to the fragment's single onClick(View).
 * Each view found serves both its field and its listener, and any of the three ids missing from
 * the layout stops binding. unbind clears the three fields but leaves the listeners on their
 * views.
 */
package com.miletro.school.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class SecurityProtocolFragment$$ViewBinder<T extends SecurityProtocolFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_content_textView, "field 'mContentTextView' and method 'onClick'");
        target.mContentTextView = finder.castView(view, R.id.id_content_textView, "field 'mContentTextView'");
        // The debouncing listener drops clicks that arrive before it re-enables itself on the next
        // main-thread pass, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.id_refuse_textView, "field 'mRefuseTextView' and method 'onClick'");
        target.mRefuseTextView = finder.castView(view, R.id.id_refuse_textView, "field 'mRefuseTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.id_agree_textView, "field 'mAgreeTextView' and method 'onClick'");
        target.mAgreeTextView = finder.castView(view, R.id.id_agree_textView, "field 'mAgreeTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mContentTextView = null;
        target.mRefuseTextView = null;
        target.mAgreeTextView = null;
    }
}
