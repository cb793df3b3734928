/*
 * Binds the confirm button of RefundDialogFragment and sends its clicks, through ButterKnife's
 * debouncing listener, to the fragment's onClick. The one view found serves both the field and the
 * listener; unbind clears only the field.
 */
package com.miletro.school.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class RefundDialogFragment$$ViewBinder<T extends RefundDialogFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_sure_buttton, "field 'mSureButton' and method 'onClick'");
        target.mSureButton = finder.castView(view, R.id.id_sure_buttton, "field 'mSureButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mSureButton = null;
    }
}
