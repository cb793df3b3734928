/*
 * Binds the shop header holder's three views (check image, store name, transport text) from the
 * row layout in bind. unbind sets each field back to null, so a released holder keeps no views.
 * bind must run before the holder's constructor touches any of them.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CartListAdapter$HeaderHolder$$ViewBinder<T extends CartListAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // castView casts the found view to the field's declared type. Each lookup fails with the
        // quoted field name when the id is absent from the layout.
        target.mCheckImageView = finder.castView((View) finder.findRequiredView(source, R.id.id_check_store_imageView, "field 'mCheckImageView'"), R.id.id_check_store_imageView, "field 'mCheckImageView'");
        target.mStoreTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_store_textView, "field 'mStoreTextView'"), R.id.id_store_textView, "field 'mStoreTextView'");
        target.mTransportTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_transport_textView, "field 'mTransportTextView'"), R.id.id_transport_textView, "field 'mTransportTextView'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here.
        target.mCheckImageView = null;
        target.mStoreTextView = null;
        target.mTransportTextView = null;
    }
}
