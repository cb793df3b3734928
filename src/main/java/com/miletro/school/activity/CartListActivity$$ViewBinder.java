/*
 * Wires the cart screen's layout into CartListActivity. bind looks up each required view by id in
 * the source, casts it into the matching field of the target, and routes taps on the select-all
 * checkbox and the submit button to the target's single onClick. unbind clears the same six
 * fields.
 */
package com.miletro.school.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

/**
 * The type bound lets bind write the target's fields directly, so those fields must stay
 * non-private in CartListActivity.
 */
public class CartListActivity$$ViewBinder<T extends com.miletro.school.activity.CartListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when a required id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.id_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.id_refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.id_bottom_item_view, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.id_bottom_item_view, "field 'mBottomView'");
    // This view is both stored and given a listener, so its description names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.id_checkAll_checkbox, "field 'mCheckAllBox' and method 'onClick'");
    target.mCheckAllBox = finder.castView(view, R.id.id_checkAll_checkbox, "field 'mCheckAllBox'");
    // DebouncingOnClickListener drops further clicks until the main thread has run once more, so a
    // fast double tap on the checkbox or the submit button reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_total_fee_textView, "field 'mTotalFeeTextView'");
    target.mTotalFeeTextView = finder.castView(view, R.id.id_total_fee_textView, "field 'mTotalFeeTextView'");
    view = finder.findRequiredView(source, R.id.id_sumbit_button, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = finder.castView(view, R.id.id_sumbit_button, "field 'mSubmitButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the activity's references are dropped; after unbind any code touching these fields gets
    // null.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mBottomView = null;
    target.mCheckAllBox = null;
    target.mTotalFeeTextView = null;
    target.mSubmitButton = null;
  }
}
