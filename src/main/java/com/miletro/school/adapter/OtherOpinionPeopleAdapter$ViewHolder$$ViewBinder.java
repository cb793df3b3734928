/*
 * Looks up the name circle and the cover view of a people row inside source and stores them into
 * the holder. findRequiredView throws, naming the quoted field, when an id is missing. unbind
 * clears both fields.
 */
package com.miletro.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.miletro.school.R;

public class OtherOpinionPeopleAdapter$ViewHolder$$ViewBinder<T extends OtherOpinionPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_name_textView, "field 'mNameTextView'");
    target.mNameTextView = finder.castView(view, R.id.id_name_textView, "field 'mNameTextView'");
    view = finder.findRequiredView(source, R.id.id_cover_textView, "field 'mCoverTextView'");
    target.mCoverTextView = finder.castView(view, R.id.id_cover_textView, "field 'mCoverTextView'");
  }

  @Override public void unbind(T target) {
    target.mNameTextView = null;
    target.mCoverTextView = null;
  }
}
