/*
 * Fills the seven view fields of an order list row from source and wires a tap on the id_item_view
 * view to the holder's onItemClick. Each lookup uses findRequiredView, which throws when the id is
 * absent and puts the quoted field or method name in the error. The click goes through
 * DebouncingOnClickListener, which ignores repeat taps arriving in quick succession, so one tap
 * opens the order detail screen once.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_store_textView, "field 'mStoreTextView'");
    target.mStoreTextView = finder.castView(view, R.id.id_store_textView, "field 'mStoreTextView'");
    view = finder.findRequiredView(source, R.id.id_ordersn_textView, "field 'mOrderSnTextView'");
    target.mOrderSnTextView = finder.castView(view, R.id.id_ordersn_textView, "field 'mOrderSnTextView'");
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.id_time_textView, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_order_detail_button, "field 'mOrderDetailButton'");
    target.mOrderDetailButton = finder.castView(view, R.id.id_order_detail_button, "field 'mOrderDetailButton'");
    view = finder.findRequiredView(source, R.id.id_express_item_view, "field 'mExpressView'");
    target.mExpressView = finder.castView(view, R.id.id_express_item_view, "field 'mExpressView'");
    view = finder.findRequiredView(source, R.id.id_total_price_textview, "field 'mTotalPriceTextView'");
    target.mTotalPriceTextView = finder.castView(view, R.id.id_total_price_textview, "field 'mTotalPriceTextView'");
    // This view is looked up only to attach the click handler. The holder has no field for it,
    // which is why the message names the method instead of a field.
    view = finder.findRequiredView(source, R.id.id_item_view, "method 'onItemClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  /**
   * Only the seven fields are cleared here. The click listener set in bind stays attached to the
   * id_item_view view.
   */
  @Override public void unbind(T target) {
    target.mStoreTextView = null;
    target.mOrderSnTextView = null;
    target.mRecyclerView = null;
    target.mTimeTextView = null;
    target.mOrderDetailButton = null;
    target.mExpressView = null;
    target.mTotalPriceTextView = null;
  }
}
