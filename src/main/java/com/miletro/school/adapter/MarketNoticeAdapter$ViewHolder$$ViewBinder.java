/*
 * Finds the notice view of the notice row by id, assigns it to the holder's mNoticeView field, and
 * clears it on unbind; the view with that id must be a UIMarketNoticeView.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.UIMarketNoticeView;

public class MarketNoticeAdapter$ViewHolder$$ViewBinder<T extends MarketNoticeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_notice_item_view, "field 'mNoticeView'");
    target.mNoticeView = finder.castView(view, R.id.id_notice_item_view, "field 'mNoticeView'");
  }

  @Override public void unbind(T target) {
    target.mNoticeView = null;
  }
}
