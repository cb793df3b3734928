/*
 * Looks up the content, exit and later views of the update dialog by id, stores them in the
 * fragment's fields, and sends taps on exit, later and update to the fragment's onClick. The
 * update view gets only a listener and no field. unbind nulls the three fields but leaves the
 * listeners on the views.
 */
package com.miletro.school.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class CheckUpdateFragment$$ViewBinder<T extends CheckUpdateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_content_textView, "field 'mContentTextView'");
    target.mContentTextView = finder.castView(view, R.id.id_content_textView, "field 'mContentTextView'");
    view = finder.findRequiredView(source, R.id.id_exit_textView, "field 'mExitTextView' and method 'onClick'");
    target.mExitTextView = finder.castView(view, R.id.id_exit_textView, "field 'mExitTextView'");
    // Debouncing drops taps that arrive in quick succession, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_later_textView, "field 'mLaterTextView' and method 'onClick'");
    target.mLaterTextView = finder.castView(view, R.id.id_later_textView, "field 'mLaterTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // If any of these ids is missing, findRequiredView throws at bind time with the quoted
    // description in the message.
    view = finder.findRequiredView(source, R.id.id_update_textView, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContentTextView = null;
    target.mExitTextView = null;
    target.mLaterTextView = null;
  }
}
