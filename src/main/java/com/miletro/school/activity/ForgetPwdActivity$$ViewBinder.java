/*
 * Wires ForgetPwdActivity's views and click handlers for the two-step password reset screen. bind
 * looks up each view by id, casts it to its field's type and stores it on the target, then
 * attaches debouncing click listeners that call back into the activity. unbind clears the same
 * eight view fields. bind must run after the activity's layout is set, because every lookup goes
 * through findRequiredView.
 */
package com.miletro.school.activity;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.miletro.school.R;

/**
 * The type bound T is ForgetPwdActivity or a subclass, so the package-private view fields and the
 * public click methods can be reached directly.
 */
public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is missing from the layout, and castView checks the
        // view's type; the quoted description names the field in the resulting error message.
        target.mPhoneEditText = finder.castView(finder.findRequiredView(source,
                R.id.id_phone_edittext, "field 'mPhoneEditText'"), R.id.id_phone_edittext, "field 'mPhoneEditText'");
        target.mPhoneCodeEditText = finder.castView(finder.findRequiredView(source,
                R.id.id_phone_code_edittext, "field 'mPhoneCodeEditText'"), R.id.id_phone_code_edittext, "field 'mPhoneCodeEditText'");
        // One lookup is shared by the field and the click listener because this button fills both
        // roles; its clicks go to onPhoneStepClickEvent, which tells it apart from the other
        // phone-step views by id.
        View view = finder.findRequiredView(source,
                R.id.id_get_code_button, "field 'mPhoneCodeButton' and method 'onPhoneStepClickEvent'");
        target.mPhoneCodeButton = finder.castView(view, R.id.id_get_code_button, "field 'mPhoneCodeButton'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one tap sends one code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneStepClickEvent(v);
            }
        });
        target.mNewPwdEditText = finder.castView(finder.findRequiredView(source,
                R.id.id_new_pwd_edittext, "field 'mNewPwdEditText'"), R.id.id_new_pwd_edittext, "field 'mNewPwdEditText'");
        target.mConfirmPwdEditText = finder.castView(finder.findRequiredView(source,
                R.id.id_confirm_pwd_edittext, "field 'mConfirmPwdEditText'"), R.id.id_confirm_pwd_edittext, "field 'mConfirmPwdEditText'");
        target.mViewFlipper = finder.castView(finder.findRequiredView(source,
                R.id.id_viewflipper, "field 'mViewFlipper'"), R.id.id_viewflipper, "field 'mViewFlipper'");
        target.mNewPwdInputLayout = finder.castView(finder.findRequiredView(source,
                R.id.id_newPwd_input_layout, "field 'mNewPwdInputLayout'"), R.id.id_newPwd_input_layout, "field 'mNewPwdInputLayout'");
        target.mConfirmPwdInputLayout = finder.castView(finder.findRequiredView(source,
                R.id.id_confirmPwd_input_layout, "field 'mConfirmPwdInputLayout'"), R.id.id_confirmPwd_input_layout, "field 'mConfirmPwdInputLayout'");
        ((View) finder.findRequiredView(source, R.id.id_sumbit_button, "method 'onForgetClickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            // The submit button is not stored in a field; its only binding is this listener, which
            // passes the click to onForgetClickEvent.
            @Override
            public void doClick(View v) {
                target.onForgetClickEvent(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.id_next_step_button, "method 'onPhoneStepClickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            // The next-step button and both clear icons share onPhoneStepClickEvent, the same
            // handler as the get-code button; the switch on view id there decides what each click
            // does.
            @Override
            public void doClick(View v) {
                target.onPhoneStepClickEvent(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.id_cleartext_imageView, "method 'onPhoneStepClickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneStepClickEvent(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.id_clearpwd_imageView, "method 'onPhoneStepClickEvent'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneStepClickEvent(v);
            }
        });
    }

    /**
     * unbind nulls only the fields that bind assigned; the click listeners stay attached to the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.mPhoneEditText = null;
        target.mPhoneCodeEditText = null;
        target.mPhoneCodeButton = null;
        target.mNewPwdEditText = null;
        target.mConfirmPwdEditText = null;
        target.mViewFlipper = null;
        target.mNewPwdInputLayout = null;
        target.mConfirmPwdInputLayout = null;
    }
}
