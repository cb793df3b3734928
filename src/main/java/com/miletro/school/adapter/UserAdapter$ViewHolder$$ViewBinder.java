/*
 * Fills the three view fields of UserAdapter.ViewHolder from its item view and clears them again.
 * The ids and field names here must stay paired with the @Bind annotations on those fields.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class UserAdapter$ViewHolder$$ViewBinder<T extends UserAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the layout.
        // castView then converts the found view to the field's type.
        view = finder.findRequiredView(source, R.id.id_header_imageView, "field 'mHeaderImageView'");
        target.mHeaderImageView = finder.castView(view, R.id.id_header_imageView, "field 'mHeaderImageView'");
        view = finder.findRequiredView(source, R.id.id_name_textView, "field 'mNameTextView'");
        target.mNameTextView = finder.castView(view, R.id.id_name_textView, "field 'mNameTextView'");
        view = finder.findRequiredView(source, R.id.id_address_textView, "field 'mAddressTextView'");
        target.mAddressTextView = finder.castView(view, R.id.id_address_textView, "field 'mAddressTextView'");
    }

    @Override
    public void unbind(T target) {
        target.mHeaderImageView = null;
        target.mNameTextView = null;
        target.mAddressTextView = null;
    }
}
