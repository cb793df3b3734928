/*
 * Wires a UIPayResultView to its layout. bind looks up each view by id in source, stores it in the
 * matching field, and hooks five of them to the target's single onClick, which tells them apart by
 * id. Views are fetched with findRequiredView, so a missing id fails bind with the quoted field or
 * method description. unbind nulls the nine stored fields; the listeners set in bind stay on the
 * views.
 */
package com.miletro.school.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class UIPayResultView$$ViewBinder<T extends UIPayResultView> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so each anonymous listener can call target.onClick; the local view is reused
   * for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_order_pay_remark_textView, "field 'mOrderPayRemarkTextView'");
    // castView converts the found View to the field's declared type, reporting the field name if
    // the cast fails.
    target.mOrderPayRemarkTextView = finder.castView(view, R.id.id_order_pay_remark_textView, "field 'mOrderPayRemarkTextView'");
    view = finder.findRequiredView(source, R.id.id_order_pay_itemView, "field 'mOrderPayItemView'");
    // Plain View fields need no cast, so the found view is assigned directly.
    target.mOrderPayItemView = view;
    view = finder.findRequiredView(source, R.id.id_order_point_itemView, "field 'mOrderPayPointView' and method 'onClick'");
    target.mOrderPayPointView = view;
    // DebouncingOnClickListener ignores taps that come in quick succession and forwards the rest
    // to target.onClick(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_award_itemView, "field 'mOrderPayAwardView' and method 'onClick'");
    target.mOrderPayAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_order_award_textView, "field 'mOrderAwardTextView'");
    target.mOrderAwardTextView = finder.castView(view, R.id.id_order_award_textView, "field 'mOrderAwardTextView'");
    view = finder.findRequiredView(source, R.id.id_order_point_textView, "field 'mOrderPointTextView'");
    target.mOrderPointTextView = finder.castView(view, R.id.id_order_point_textView, "field 'mOrderPointTextView'");
    view = finder.findRequiredView(source, R.id.id_order_banner_imageView, "field 'mOrderBannerImageView' and method 'onClick'");
    target.mOrderBannerImageView = finder.castView(view, R.id.id_order_banner_imageView, "field 'mOrderBannerImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.id_recommend_title_textView, "field 'mRecommendTitleTextView'");
    target.mRecommendTitleTextView = finder.castView(view, R.id.id_recommend_title_textView, "field 'mRecommendTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_order_detail_textView, "field 'mOrderDetailTextView' and method 'onClick'");
    target.mOrderDetailTextView = finder.castView(view, R.id.id_order_detail_textView, "field 'mOrderDetailTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.id_order_back_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the fields so target no longer holds the views; target must not use them after this.
   */
  @Override public void unbind(T target) {
    target.mOrderPayRemarkTextView = null;
    target.mOrderPayItemView = null;
    target.mOrderPayPointView = null;
    target.mOrderPayAwardView = null;
    target.mOrderAwardTextView = null;
    target.mOrderPointTextView = null;
    target.mOrderBannerImageView = null;
    target.mRecommendTitleTextView = null;
    target.mOrderDetailTextView = null;
  }
}
