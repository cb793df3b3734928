/*
 * Looks up the four views of a history row by id, stores them in the matching fields of
 * HistoryListAdapter.ViewHolder, and clears those fields again on unbind.
 */
package com.miletro.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.widget.CircleTextView;

public class HistoryListAdapter$ViewHolder$$ViewBinder<T extends HistoryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent, so each of these
    // four ids must exist in the inflated row layout.
    view = finder.findRequiredView(source, R.id.id_people_textView, "field 'mPeopleTextView'");
    // castView assigns the view to the field's declared type, so the people and type ids must be
    // CircleTextView instances in the layout.
    target.mPeopleTextView = finder.castView(view, R.id.id_people_textView, "field 'mPeopleTextView'");
    view = finder.findRequiredView(source, R.id.id_title_textView, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.id_title_textView, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.id_time_textView, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.id_time_textView, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.id_type_textView, "field 'mTypeTextView'");
    target.mTypeTextView = finder.castView(view, R.id.id_type_textView, "field 'mTypeTextView'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.mPeopleTextView = null;
    target.mTitleTextView = null;
    target.mTimeTextView = null;
    target.mTypeTextView = null;
  }
}
