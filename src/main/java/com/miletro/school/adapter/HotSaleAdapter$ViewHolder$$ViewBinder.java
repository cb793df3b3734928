/*
 * Fills the title, nested RecyclerView and "more" views of a hot-sale block by id, and clears them
 * on unbind. The holder's constructor relies on mRecyclerView being set here before it configures
 * the grid.
 */
package com.miletro.school.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class HotSaleAdapter$ViewHolder$$ViewBinder<T extends HotSaleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    // This view must be a RecyclerView, since castView assigns it to a field of that type.
    view = finder.findRequiredView(source, R.id.id_recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.id_more_textView, "field 'mMoreTextView'");
    target.mMoreTextView = finder.castView(view, R.id.id_more_textView, "field 'mMoreTextView'");
  }

  @Override public void unbind(T target) {
    target.mTitleTextView = null;
    target.mRecyclerView = null;
    target.mMoreTextView = null;
  }
}
