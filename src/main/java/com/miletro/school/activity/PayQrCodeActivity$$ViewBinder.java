/*
 * Wires PayQrCodeActivity's four display views. bind finds each one by id in the source, casts it
 * to the field's type and stores it on the target, and unbind sets the same four fields back to
 * null. No click listeners are attached here, so these views only display data.
 */
package com.miletro.school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.UIAddressView;

public class PayQrCodeActivity$$ViewBinder<T extends PayQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookups are required: a missing id makes binding throw, and the quoted field name
    // appears in the message.
    view = finder.findRequiredView(source, R.id.id_address_itemView, "field 'mAddressView'");
    target.mAddressView = finder.castView(view, R.id.id_address_itemView, "field 'mAddressView'");
    view = finder.findRequiredView(source, R.id.id_qr_imageView, "field 'mQrCodeImageView'");
    target.mQrCodeImageView = finder.castView(view, R.id.id_qr_imageView, "field 'mQrCodeImageView'");
    view = finder.findRequiredView(source, R.id.id_service_pwd_textView, "field 'mServicePwdTextView'");
    target.mServicePwdTextView = finder.castView(view, R.id.id_service_pwd_textView, "field 'mServicePwdTextView'");
    view = finder.findRequiredView(source, R.id.id_provide_name_textView, "field 'mProvideNameTextView'");
    target.mProvideNameTextView = finder.castView(view, R.id.id_provide_name_textView, "field 'mProvideNameTextView'");
  }

  /**
   * Clearing the fields drops the target's references to its views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mAddressView = null;
    target.mQrCodeImageView = null;
    target.mServicePwdTextView = null;
    target.mProvideNameTextView = null;
  }
}
