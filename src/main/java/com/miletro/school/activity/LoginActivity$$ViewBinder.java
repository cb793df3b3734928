/*
 * Connects LoginActivity's fields and click handlers to views found by id in the given source.
 * Each required view is looked up, cast and stored in its field. The mobile-login text and the
 * login button get debounced click listeners that call the activity's onClick. unbind clears the
 * four view fields but leaves the listeners on the views.
 */
package com.miletro.school.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class LoginActivity$$ViewBinder<T extends com.miletro.school.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the layout, so the
    // quoted field and method names must change if the activity's members are renamed.
    view = finder.findRequiredView(source, R.id.id_phone_edittext, "field 'mPhoneEditText'");
    target.mPhoneEditText = finder.castView(view, R.id.id_phone_edittext, "field 'mPhoneEditText'");
    view = finder.findRequiredView(source, R.id.id_password_edittext, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.id_password_edittext, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.id_mobile_login_textView, "field 'mMobileLoginTextView' and method 'onClick'");
    target.mMobileLoginTextView = finder.castView(view, R.id.id_mobile_login_textView, "field 'mMobileLoginTextView'");
    // One view carries both a field and a click handler here; DebouncingOnClickListener drops a
    // click that follows another too closely, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_copyright_textView, "field 'mCopyrightTextView'");
    target.mCopyrightTextView = finder.castView(view, R.id.id_copyright_textView, "field 'mCopyrightTextView'");
    // The login button is wired only for clicks and has no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.id_login_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPhoneEditText = null;
    target.mPasswordEditText = null;
    target.mMobileLoginTextView = null;
    target.mCopyrightTextView = null;
  }
}
