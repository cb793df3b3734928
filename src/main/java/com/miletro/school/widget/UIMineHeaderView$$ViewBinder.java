/*
 * Wires a UIMineHeaderView's fields and click handlers to views found under the root it was bound
 * with. Each findRequiredView fails when the id is missing from the layout. castView checks that
 * the view matches the field's declared type. The avatar and name route taps to onClick. The order
 * row and four order-status texts all route to startOrderClickTask, each through a
 * DebouncingOnClickListener that suppresses repeat clicks arriving in quick succession.
 */
package com.miletro.school.widget;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class UIMineHeaderView$$ViewBinder<T extends UIMineHeaderView> implements ViewBinder<T> {
  /**
   * source is the root view passed to ButterKnife.bind. The target fields are assigned directly,
   * so they cannot be private.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error raised when the id is not found.
    view = finder.findRequiredView(source, R.id.id_header_imageView, "field 'mHeaderImageView' and method 'onClick'");
    target.mHeaderImageView = finder.castView(view, R.id.id_header_imageView, "field 'mHeaderImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_name_textView, "field 'mNameTextView' and method 'onClick'");
    target.mNameTextView = finder.castView(view, R.id.id_name_textView, "field 'mNameTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The info and type texts are stored for display only and get no listener.
    view = finder.findRequiredView(source, R.id.id_content_textView, "field 'mInfoTextView'");
    target.mInfoTextView = finder.castView(view, R.id.id_content_textView, "field 'mInfoTextView'");
    view = finder.findRequiredView(source, R.id.id_type_textView, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.id_type_textView, "field 'mTypeTextView'");
    view = finder.findRequiredView(source, R.id.id_order_item_view, "field 'mOrderItemView' and method 'startOrderClickTask'");
    target.mOrderItemView = finder.castView(view, R.id.id_order_item_view, "field 'mOrderItemView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startOrderClickTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_state_view, "field 'mOrderStateView'");
    target.mOrderStateView = finder.castView(view, R.id.id_order_state_view, "field 'mOrderStateView'");
    // The four status texts are not kept in fields; they exist here only to receive clicks.
    // startOrderClickTask tells them apart by view id.
    view = finder.findRequiredView(source, R.id.id_order_wait_pay_textView, "method 'startOrderClickTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startOrderClickTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_wait_send_textView, "method 'startOrderClickTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startOrderClickTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_received_textView, "method 'startOrderClickTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startOrderClickTask(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_after_sell_textView, "method 'startOrderClickTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startOrderClickTask(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared. The listeners stay on the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.mHeaderImageView = null;
    target.mNameTextView = null;
    target.mInfoTextView = null;
    target.mTypeTextView = null;
    target.mOrderItemView = null;
    target.mOrderStateView = null;
  }
}
