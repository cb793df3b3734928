/*
 * Binds the clock record holder's time text view from the row layout in bind, and nulls it in
 * unbind. A layout without that id makes binding fail with the quoted field name.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class ClockRecordListAdapter$ViewHolder$$ViewBinder<T extends ClockRecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'"), R.id.id_time_textView, "field 'mTimeTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mTimeTextView = null;
    }
}
