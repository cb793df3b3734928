/*
 * Fills the two view fields of a coupon list header holder from its layout and clears them again,
 * so bind must run before the holder's views are used.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class CouponItemAdapter$HeaderHolder$$ViewBinder<T extends CouponItemAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout lacking either id fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_no_used_textView, "field 'mNoUsedTextView'");
    target.mNoUsedTextView = finder.castView(view, R.id.id_no_used_textView, "field 'mNoUsedTextView'");
    view = finder.findRequiredView(source, R.id.id_coupon_number_textView, "field 'mCouponNumberTextView'");
    target.mCouponNumberTextView = finder.castView(view, R.id.id_coupon_number_textView, "field 'mCouponNumberTextView'");
  }

  /**
   * Clears exactly the two fields set in bind.
   */
  @Override public void unbind(T target) {
    target.mNoUsedTextView = null;
    target.mCouponNumberTextView = null;
  }
}
