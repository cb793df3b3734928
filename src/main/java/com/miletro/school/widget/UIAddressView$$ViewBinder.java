/*
 * Binds the four TextView fields of an UIAddressView to the views found by id in the given source,
 * and clears them again on unbind. ButterKnife.bind runs this class for UIAddressView.
 */
package com.miletro.school.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class UIAddressView$$ViewBinder<T extends UIAddressView> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so the inflated layout must contain all four ids.
        target.mNameTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_name_textView, "field 'mNameTextView'"), R.id.id_name_textView, "field 'mNameTextView'");
        target.mTitleTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'"), R.id.id_title_textView, "field 'mTitleTextView'");
        target.mMobileTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_mobile_textView, "field 'mMobileTextView'"), R.id.id_mobile_textView, "field 'mMobileTextView'");
        target.mAddressTextView = finder.castView((View) finder.findRequiredView(source, R.id.id_address_textView, "field 'mAddressTextView'"), R.id.id_address_textView, "field 'mAddressTextView'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view references; the fields are null afterwards, so bindData must not be
        // called until a new bind.
        target.mNameTextView = null;
        target.mTitleTextView = null;
        target.mMobileTextView = null;
        target.mAddressTextView = null;
    }
}
