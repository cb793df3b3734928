/*
 * Assigns sixteen views found under the order footer root to UIOrderDetailView fields. Only the
 * customer phone text gets a click listener, which goes through a DebouncingOnClickListener to
 * startCallPhoneTask.
 */
package com.miletro.school.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class UIOrderDetailView$$ViewBinder<T extends UIOrderDetailView> implements ViewBinder<T> {
  /**
   * Every id must exist under source, or findRequiredView fails with the quoted description.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_ordersn_textView, "field 'mOrderSnTextView'");
    target.mOrderSnTextView = finder.castView(view, R.id.id_ordersn_textView, "field 'mOrderSnTextView'");
    view = finder.findRequiredView(source, R.id.id_order_time_textView, "field 'mOrderTimeTextView'");
    target.mOrderTimeTextView = finder.castView(view, R.id.id_order_time_textView, "field 'mOrderTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_order_state_textView, "field 'mOrderStateTextView'");
    target.mOrderStateTextView = finder.castView(view, R.id.id_order_state_textView, "field 'mOrderStateTextView'");
    view = finder.findRequiredView(source, R.id.id_order_payway_textView, "field 'mOrderPaywayTextView'");
    target.mOrderPaywayTextView = finder.castView(view, R.id.id_order_payway_textView, "field 'mOrderPaywayTextView'");
    view = finder.findRequiredView(source, R.id.id_order_remark_textView, "field 'mRemarkTextView'");
    target.mRemarkTextView = finder.castView(view, R.id.id_order_remark_textView, "field 'mRemarkTextView'");
    view = finder.findRequiredView(source, R.id.id_price_textView, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.id_price_textView, "field 'mPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_point_textView, "field 'mPointTextView'");
    target.mPointTextView = finder.castView(view, R.id.id_point_textView, "field 'mPointTextView'");
    view = finder.findRequiredView(source, R.id.id_coupon_textView, "field 'mCouponTextView'");
    target.mCouponTextView = finder.castView(view, R.id.id_coupon_textView, "field 'mCouponTextView'");
    view = finder.findRequiredView(source, R.id.id_total_price_textView, "field 'mTotalPriceTextView'");
    target.mTotalPriceTextView = finder.castView(view, R.id.id_total_price_textView, "field 'mTotalPriceTextView'");
    view = finder.findRequiredView(source, R.id.id_express_free_textView, "field 'mExpressFreeTextView'");
    target.mExpressFreeTextView = finder.castView(view, R.id.id_express_free_textView, "field 'mExpressFreeTextView'");
    view = finder.findRequiredView(source, R.id.id_express_price_textView, "field 'mExpressPriceTextView'");
    target.mExpressPriceTextView = finder.castView(view, R.id.id_express_price_textView, "field 'mExpressPriceTextView'");
    // The layout must place a UIOrderButtonView at this id for the cast to succeed.
    view = finder.findRequiredView(source, R.id.id_order_button_view, "field 'mButtonView'");
    target.mButtonView = finder.castView(view, R.id.id_order_button_view, "field 'mButtonView'");
    // The divider and customer item fields are typed as plain View, so they are stored without
    // castView.
    view = finder.findRequiredView(source, R.id.id_divider_view, "field 'mDividerView'");
    target.mDividerView = view;
    view = finder.findRequiredView(source, R.id.id_customer_item_view, "field 'mCustomerItemView'");
    target.mCustomerItemView = view;
    view = finder.findRequiredView(source, R.id.id_customer_name_textView, "field 'mCustomerNameTextView'");
    target.mCustomerNameTextView = finder.castView(view, R.id.id_customer_name_textView, "field 'mCustomerNameTextView'");
    // This is the one view bound both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.id_customer_phone_textView, "field 'mCustomerPhoneTextView' and method 'startCallPhoneTask'");
    target.mCustomerPhoneTextView = finder.castView(view, R.id.id_customer_phone_textView, "field 'mCustomerPhoneTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startCallPhoneTask(p0);
      }
    });
  }

  /**
   * All sixteen fields are cleared, but the phone view keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mOrderSnTextView = null;
    target.mOrderTimeTextView = null;
    target.mOrderStateTextView = null;
    target.mOrderPaywayTextView = null;
    target.mRemarkTextView = null;
    target.mPriceTextView = null;
    target.mPointTextView = null;
    target.mCouponTextView = null;
    target.mTotalPriceTextView = null;
    target.mExpressFreeTextView = null;
    target.mExpressPriceTextView = null;
    target.mButtonView = null;
    target.mDividerView = null;
    target.mCustomerItemView = null;
    target.mCustomerNameTextView = null;
    target.mCustomerPhoneTextView = null;
  }
}
