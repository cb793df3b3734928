/*
 * Binds the footer holder's clear-sold-out text view from the row layout in bind, and sets it back
 * to null in unbind so the holder drops the view.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CartListAdapter$FooterHolder$$ViewBinder<T extends CartListAdapter.FooterHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the layout lacks this id, so
        // binding stops there.
        target.mClearSellOutTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_clear_sell_out_textView, "field 'mClearSellOutTextView'"), R.id.id_clear_sell_out_textView, "field 'mClearSellOutTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mClearSellOutTextView = null;
    }
}
