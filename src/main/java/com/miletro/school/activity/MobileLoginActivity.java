/*
 * Logs a user in with a phone number and an SMS code through VerificationLoginPresenter, which
 * answers through showCodeSent, showLoggedIn and showInitPassword. Both the code request and the
 * login first check that the needed fields are filled, then send a fastjson object as a string.
 * The screen is registered on the app EventBus from onCreate until onDestroy, and a "userLogin"
 * event, whether posted here or by the password screen, finishes it. After a code is sent, a
 * CountDownTimer keeps the code button disabled and shows the seconds left.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.presenter.VerificationLoginPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.MobileLoginView;

import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.android.util.ToastUtil;

/**
 * Login by phone and SMS code, opened by Navigator.openMobileLogin (optional extra "data": String).
 * A phone that has no password yet is answered INIT_PWD and goes on to ProfileActivity to set one.
 */
public class MobileLoginActivity extends BaseToolBarActivity implements MobileLoginView, EventListener, View.OnClickListener {

    EditText mPhoneEditText;
    EditText mPhoneCodeEditText;
    TextView mPhoneCodeButton;

    /**
     * Redirect URL handed on to password login, and opened after a login here.
     */
    private String redirectUrl;
    /**
     * 60 s lockout of the code button, started when a code has been sent.
     */
    private CodeCountDownTimer codeTimer;

    private VerificationLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        mPhoneEditText = (EditText) findViewById(R.id.id_phone_edittext);
        mPhoneCodeEditText = (EditText) findViewById(R.id.id_phone_code_edittext);
        mPhoneCodeButton = (TextView) findViewById(R.id.id_get_code_button);
        mPhoneCodeButton.setOnClickListener(this);
        findViewById(R.id.id_login_button).setOnClickListener(this);
        findViewById(R.id.id_password_login_textView).setOnClickListener(this);

        // May be null when the extra is absent; TextUtils.isEmpty treats null as empty, so
        // showLoggedIn then opens no page, and openLogin gets the value unchanged.
        redirectUrl = getIntent().getStringExtra("data");
        // 60000 ms in all with a tick every 1000 ms; the button is re-enabled only in onFinish.
        codeTimer = new CodeCountDownTimer(60000, 1000);
        presenter = new VerificationLoginPresenter(this, this);
        // Paired with unregister in onDestroy, so events stop reaching this screen once it is
        // gone.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_get_code_button:
                sendPhoneCode();
                break;
            case R.id.id_login_button:
                attemptLogin();
                break;
            case R.id.id_password_login_textView:
                Navigator.openLogin(this, redirectUrl);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void sendPhoneCode() {
        // Only emptiness is checked, so any non-empty text is sent as the phone.
        if (validatePhoneNumber()) {
            JSONObject params = new JSONObject();
            params.put("phone", mPhoneEditText.getText().toString());
            // The timer starts in showCodeSent rather than here, so a failed send leaves the
            // button enabled for another try.
            presenter.sendVerificationCode(params.toString());
        }
    }

    private void attemptLogin() {
        // The && short-circuits: with both fields empty only the phone toast appears.
        if (validatePhoneNumber() && validateVerifyCode()) {
            JSONObject params = new JSONObject();
            params.put("phone", mPhoneEditText.getText().toString());
            params.put("verify", mPhoneCodeEditText.getText().toString());
            presenter.loginByMobile(params.toString());
            // The keyboard is hidden only once a request has actually gone out.
            ContextUtil.hideSoftInput(mPhoneCodeEditText);
        }
    }

    private boolean validatePhoneNumber() {
        // The text is not trimmed, so a field holding only spaces passes.
        if (TextUtils.isEmpty(mPhoneEditText.getText())) {
            ToastUtil.show(this, R.string.string_login_mobile_number_hint);
            return false;
        }
        return true;
    }

    private boolean validateVerifyCode() {
        if (TextUtils.isEmpty(mPhoneCodeEditText.getText())) {
            ToastUtil.show(this, R.string.string_register_phone_code_text);
            return false;
        }
        return true;
    }

    @Override
    public void showCodeSent() {
        // 验证码已发送
        codeTimer.start();
        ToastUtil.show(this, R.string.string_register_send_phone_code_success_text);
    }

    @Override
    public void showLoggedIn() {
        // 登录成功: the session was updated by the presenter
        if (!TextUtils.isEmpty(redirectUrl)) {
            // The page opens before the event is posted, so it stays on top once onEvent finishes
            // this screen.
            Navigator.openX5Web(this, redirectUrl, "");
        }
        // closes this screen through onEvent
        EventBus.getInstance().post("userLogin");
    }

    @Override
    public void showInitPassword() {
        // 需要设置初始密码: the code just checked goes with the phone to registration
        Navigator.openProfile(this, mPhoneEditText.getText().toString(), mPhoneCodeEditText.getText().toString());
    }

    /**
     * A password login (LoginActivity, opened over this screen) ends this one too.
     */
    @Override
    public void onEvent(String eventName, Object eventData) {
        // Other events and eventData are ignored.
        if ("userLogin".equals(eventName)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Cancelled so no later tick or finish touches the button of a destroyed screen.
        codeTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach mPhoneCodeButton of this activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label that onTick replaced with the countdown.
            mPhoneCodeButton.setEnabled(true);
            mPhoneCodeButton.setText(R.string.string_register_get_phone_code_text);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down: 59999 ms left shows "59". Disabling on each tick keeps
            // the button off for the whole count.
            mPhoneCodeButton.setText("" + (millisUntilFinished / 1000));
            mPhoneCodeButton.setEnabled(false);
        }
    }
}
