/*
 * Wires PayOrderActivity's views to its fields and click handlers. bind looks up each required
 * view by id in the given source, casts and stores the two field views, and attaches debouncing
 * click listeners that forward to startPayOrderTask and onPayItemChangedTask. unbind clears only
 * the two field references and leaves the listeners on the views.
 */
package com.miletro.school.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: ButterKnife throws if the id is absent, and the quoted description
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.id_pay_time_textView, "field 'mPayTimeTextView'");
    target.mPayTimeTextView = finder.castView(view, R.id.id_pay_time_textView, "field 'mPayTimeTextView'");
    // The confirm button is both a bound field and a click target, so the listener goes on the
    // same looked-up view.
    view = finder.findRequiredView(source, R.id.id_confirm_pay_button, "field 'mConfirmPayButton' and method 'startPayOrderTask'");
    target.mConfirmPayButton = finder.castView(view, R.id.id_confirm_pay_button, "field 'mConfirmPayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.startPayOrderTask();
      }
    });
    // Both payment-choice buttons pass the clicked view itself, so onPayItemChangedTask can tell
    // them apart by id.
    view = finder.findRequiredView(source, R.id.id_order_alipay_button, "method 'onPayItemChangedTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPayItemChangedTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_wechat_button, "method 'onPayItemChangedTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPayItemChangedTask(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPayTimeTextView = null;
    target.mConfirmPayButton = null;
  }
}
