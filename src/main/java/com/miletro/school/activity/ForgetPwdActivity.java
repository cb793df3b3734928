/*
 * Resets a forgotten password in two steps shown on a ViewFlipper. On the first page the user
 * requests an SMS code for a phone number and submits the code to be checked. A presenter runs
 * each request and calls back into the PasswordResetView methods. showCodeSent starts a 60-second
 * countdown that keeps the get-code button disabled. showCodeChecked flips to the second page,
 * where the new password is entered twice and submitted. showPasswordUpdated ends the session and
 * returns to the main screen.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.presenter.VerificationPresenter;
import com.miletro.school.util.InputLayoutUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.PasswordResetView;

import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.android.util.ToastUtil;

/**
 * Password reset in two steps: the first ViewFlipper page checks the phone and SMS code, and the
 * second sets the new password. The three view callbacks it implements report these steps: code
 * sent, code checked and password updated.
 */
public class ForgetPwdActivity extends BaseToolBarActivity implements PasswordResetView {

    @Bind(R.id.id_phone_edittext)
    EditText mPhoneEditText;
    @Bind(R.id.id_phone_code_edittext)
    EditText mPhoneCodeEditText;
    @Bind(R.id.id_get_code_button)
    TextView mPhoneCodeButton;
    @Bind(R.id.id_new_pwd_edittext)
    EditText mNewPwdEditText;
    @Bind(R.id.id_confirm_pwd_edittext)
    EditText mConfirmPwdEditText;
    @Bind(R.id.id_viewflipper)
    ViewFlipper mViewFlipper;
    @Bind(R.id.id_newPwd_input_layout)
    TextInputLayout mNewPwdInputLayout;
    @Bind(R.id.id_confirmPwd_input_layout)
    TextInputLayout mConfirmPwdInputLayout;

    /**
     * Filled from the inputs each time checkPhoneCode or onForgetClickEvent runs; neither value is
     * sent by the password update request itself.
     */
    private String phoneNumber;
    private String verifyCode;
    /**
     * The 60-second resend countdown for the get-code button; created in onCreate and cancelled in
     * showCodeChecked and in onDestroy.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Receives this activity as both context and view, so the three show* callbacks below are how
     * request results come back.
     */
    private VerificationPresenter accountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        // Counts down 60000 ms and ticks every 1000 ms; each tick rewrites the button label with
        // the whole seconds that are left.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        accountPresenter = new VerificationPresenter(this, this);

        // Both password layouts get the same setup before the user can reach the second page.
        InputLayoutUtils.setup(mNewPwdInputLayout);
        InputLayoutUtils.setup(mConfirmPwdInputLayout);
    }

    @OnClick(R.id.id_sumbit_button)
    public void onForgetClickEvent(View view) {
        // The checks run in order and stop at the first failure: an empty new password shows one
        // message, and a confirmation that differs shows another. Only when both pass is the
        // request sent.
        if (TextUtils.isEmpty(mNewPwdEditText.getText())) {
            ToastUtil.show(this, R.string.string_update_password_new_message_text);
        } else if (!TextUtils.equals(mConfirmPwdEditText.getText(), mNewPwdEditText.getText())) {
            ToastUtil.show(this, R.string.string_update_password_confirm_message_text);
        } else {
            phoneNumber = mPhoneEditText.getText().toString();
            verifyCode = mPhoneCodeEditText.getText().toString();
            JSONObject params = new JSONObject();
            // The request body holds only the confirmed password, which at this point equals the
            // new one.
            params.put("password", mConfirmPwdEditText.getText().toString());
            accountPresenter.updatePassword(params.toString());
            // The keyboard is hidden after the request starts, so it does not cover the screen
            // while the result is awaited.
            ContextUtil.hideSoftInput(mConfirmPwdEditText);
        }
    }

    /**
     * 获取验证吗事件
     *
     * @param view
     */
    @OnClick({R.id.id_next_step_button, R.id.id_cleartext_imageView, R.id.id_get_code_button, R.id.id_clearpwd_imageView})
    public void onPhoneStepClickEvent(View view) {
        // Ids that match no case do nothing. Next step submits the code, the two image views clear
        // the phone field or the new-password field, and the get-code button requests a code.
        switch (view.getId()) {
            case R.id.id_next_step_button:
                checkPhoneCode();
                break;
            case R.id.id_cleartext_imageView:
                mPhoneEditText.setText("");
                break;
            case R.id.id_clearpwd_imageView:
                mNewPwdEditText.setText("");
                break;
            case R.id.id_get_code_button:
                sendPhoneCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendPhoneCode() {
        // Nothing is sent when the phone number fails validation; the user only sees the toast
        // from validatePhoneNumber.
        if (validatePhoneNumber()) {
            String phone = mPhoneEditText.getText().toString();
            JSONObject params = new JSONObject();
            params.put("phone", phone);
            // The type value "reset" marks this code request as being for a password reset.
            params.put("type", "reset");
            accountPresenter.requestVerificationCode(params.toString());
        }
    }

    /**
     * 验证短信验证码
     */
    private void checkPhoneCode() {
        // && stops at the first failure, so an invalid phone number gives one toast and the code
        // field is not checked.
        if (validatePhoneNumber() && validateVerifyCode()) {
            phoneNumber = mPhoneEditText.getText().toString();
            verifyCode = mPhoneCodeEditText.getText().toString();
            JSONObject params = new JSONObject();
            params.put("username", phoneNumber);
            params.put("verify", verifyCode);
            accountPresenter.checkPhoneCode(params.toString());
        }
    }

    /**
     * Returns true only when the field is non-empty and matches Patterns.PHONE; an empty field and
     * a mismatch each show their own toast.
     */
    private boolean validatePhoneNumber() {
        boolean validate = false;
        if (TextUtils.isEmpty(mPhoneEditText.getText())) {
            ToastUtil.show(this, R.string.string_register_mobile_number_text);
        } else if (!Patterns.PHONE.matcher(mPhoneEditText.getText()).matches()) {
            ToastUtil.show(this, R.string.string_register_phone_number_error);
        } else {
            validate = true;
        }
        return validate;
    }

    /**
     * Checks only that the code is present; its length and content are left to the server check.
     */
    private boolean validateVerifyCode() {
        boolean validate = true;
        if (TextUtils.isEmpty(mPhoneCodeEditText.getText())) {
            ToastUtil.show(this, R.string.string_register_phone_code_text);
            validate = false;
        }
        return validate;
    }

    /**
     * The countdown starts only after the presenter reports success, so a failed request leaves
     * the button enabled.
     */
    @Override
    public void showCodeSent() {
        codeTimer.start();
        ToastUtil.show(this, R.string.string_register_send_phone_code_success_text);
    }

    @Override
    public void showCodeChecked() {
        // Cancelling does not call onFinish, so the get-code button keeps its last countdown state
        // on the first page, which is then flipped out of view.
        codeTimer.cancel();
        mViewFlipper.showNext();
    }

    @Override
    public void showPasswordUpdated() {
        // The session is ended before navigating, so the main screen opens logged out and the user
        // must sign in with the new password.
        UserSession.getInstance().logout();
        Navigator.openMain(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops later ticks from writing to the button after the activity is
        // destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can update this activity's mPhoneCodeButton.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the full 60 s have passed, re-enabling the button and restoring its request
         * label.
         */
        @Override
        public void onFinish() {
            mPhoneCodeButton.setEnabled(true);
            mPhoneCodeButton.setText(R.string.string_register_get_phone_code_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example 42500 ms left shows "42". The button is
            // disabled again on every tick, so it stays disabled for the whole countdown.
            mPhoneCodeButton.setText("" + (millisUntilFinished / 1000));
            mPhoneCodeButton.setEnabled(false);
        }
    }
}
