/*
 * Binds the title text view and the reason list of RefundReasonFragment, and attaches debouncing
 * click listeners to the cancel and confirm buttons. Both listeners call the same onClick(View),
 * which tells them apart by view id. The buttons are not kept in fields, so unbind clears only the
 * two views, and the listeners stay on the button views.
 */
package com.miletro.school.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class RefundReasonFragment$$ViewBinder<T extends RefundReasonFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
        // The description string only names this binding in the error raised when the id is
        // missing from the layout.
        view = finder.findRequiredView(source, R.id.id_cancel_button, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.id_confirm_button, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mTitleTextView = null;
        target.mRecyclerView = null;
    }
}
