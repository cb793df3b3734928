/*
 * Wires ProfileActivity's avatar image, nickname field, two password fields and their input
 * layouts by id from the source. It attaches debouncing click listeners so that the avatar calls
 * onAvatarClickEvent and the register button calls onButtonClickEvent. The register button is
 * looked up only for its listener, so it has no field. unbind nulls the six stored fields.
 */
package com.miletro.school.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a field and a click target, so the listener goes on the same looked-up
    // view.
    view = finder.findRequiredView(source, R.id.id_avatar_imageView, "field 'mAvatarImageView' and method 'onAvatarClickEvent'");
    target.mAvatarImageView = finder.castView(view, R.id.id_avatar_imageView, "field 'mAvatarImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onAvatarClickEvent();
      }
    });
    // Every lookup is required: a missing id makes binding throw, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.id_nickname_editText, "field 'mNickNameEditText'");
    target.mNickNameEditText = finder.castView(view, R.id.id_nickname_editText, "field 'mNickNameEditText'");
    view = finder.findRequiredView(source, R.id.id_password_edittext, "field 'mPasswordEditText'");
    target.mPasswordEditText = finder.castView(view, R.id.id_password_edittext, "field 'mPasswordEditText'");
    view = finder.findRequiredView(source, R.id.id_confirm_pwd_editText, "field 'mConfirmPwdEditText'");
    target.mConfirmPwdEditText = finder.castView(view, R.id.id_confirm_pwd_editText, "field 'mConfirmPwdEditText'");
    view = finder.findRequiredView(source, R.id.id_pwd_input_layout, "field 'mPwdInputLayout'");
    target.mPwdInputLayout = finder.castView(view, R.id.id_pwd_input_layout, "field 'mPwdInputLayout'");
    view = finder.findRequiredView(source, R.id.id_confirmPwd_input_layout, "field 'mConfirmPwdInputLayout'");
    target.mConfirmPwdInputLayout = finder.castView(view, R.id.id_confirmPwd_input_layout, "field 'mConfirmPwdInputLayout'");
    // The debouncing listener ignores taps that arrive while a previous click is still being
    // dispatched, so a quick double tap registers once.
    view = finder.findRequiredView(source, R.id.id_register_button, "method 'onButtonClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onButtonClickEvent();
      }
    });
  }

  /**
   * The register button has no field, so only the six bound fields are cleared.
   */
  @Override public void unbind(T target) {
    target.mAvatarImageView = null;
    target.mNickNameEditText = null;
    target.mPasswordEditText = null;
    target.mConfirmPwdEditText = null;
    target.mPwdInputLayout = null;
    target.mConfirmPwdInputLayout = null;
  }
}
