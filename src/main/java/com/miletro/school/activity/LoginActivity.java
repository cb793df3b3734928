/*
 * Collects a phone number and password, checks that both are filled in, and sends them as a JSON
 * string to LoginPresenter, which answers through the LoginView callbacks showLoggedIn or
 * showError. A non-cancelable progress dialog, built on demand in onCreateDialog under
 * LOADING_DIALOG, is shown while the request runs and dismissed on either outcome. On success the
 * screen opens the address from the launching intent's "data" extra if one was given, posts
 * "userLogin" on the app EventBus, and closes itself through onBackPressed.
 */
package com.miletro.school.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.presenter.LoginPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.LoginView;

import java.util.Calendar;

import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.android.util.ToastUtil;

public class LoginActivity extends BaseToolBarActivity implements LoginView {

    @Bind(R.id.id_phone_edittext)
    EditText mPhoneEditText;

    @Bind(R.id.id_password_edittext)
    EditText mPasswordEditText;

    @Bind(R.id.id_mobile_login_textView)
    TextView mMobileLoginTextView;

    @Bind(R.id.id_copyright_textView)
    TextView mCopyrightTextView;

    /**
     * Id for the managed-dialog calls; showDialog and dismissDialog pass it to onCreateDialog,
     * which builds the progress dialog the first time it is shown.
     */
    private static final int LOADING_DIALOG = 1000;

    private LoginPresenter presenter;

    /**
     * Set when a login request goes out and cleared on success; showError checks it so it only
     * dismisses a dialog this screen has actually shown.
     */
    private boolean loginInProgress;

    /**
     * Address to open after a successful login; null or empty means nothing extra is opened.
     */
    private String redirectUrl;

    @OnClick({R.id.id_login_button, R.id.id_mobile_login_textView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_login_button:
                attemptLogin();
                break;
            case R.id.id_mobile_login_textView:
                Navigator.openMobileLogin(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the ids resolve in the inflated layout, and
        // initialize then uses the bound views.
        ButterKnife.bind(this);
        redirectUrl = getIntent().getStringExtra("data");
        initialize();
    }

    private void initialize() {
        mMobileLoginTextView.setText(Html.fromHtml(getString(R.string.string_login_mobile_way_text)));
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        mCopyrightTextView.setText(getString(R.string.string_login_copyright_label_new_text, nowYear));
        presenter = new LoginPresenter(this, this);
    }

    @Override
    public boolean isInputValid() {
        boolean ready = false;
        if(TextUtils.isEmpty(mPhoneEditText.getText())) {
            ToastUtil.show(this, R.string.string_login_mobile_number_hint);
        } else if(TextUtils.isEmpty(mPasswordEditText.getText())) {
            ToastUtil.show(this, R.string.string_login_user_password_hint);
        } else {
            ready = true;
        }
        return ready;
    }

    private void attemptLogin() {
        if(isInputValid()) {
            // The dialog is shown before the request is sent, so a response that arrives at once
            // still finds a dialog to dismiss.
            showDialog(LOADING_DIALOG);
            loginInProgress = true;

            // The body is {"username": phone, "password": password}, serialized by fastjson before
            // it goes to the presenter.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", mPhoneEditText.getText().toString());
            jsonObject.put("password", mPasswordEditText.getText().toString());
            presenter.login(jsonObject.toString());

            ContextUtil.hideSoftInput(mPhoneEditText);
        }
    }

    @Override
    public void showLoggedIn() {
        // When the launching intent carried a redirect address, it is opened before this screen
        // closes.
        if(!TextUtils.isEmpty(redirectUrl)){
            Navigator.openX5Web(this, redirectUrl, "");
        }
        loginInProgress = false;
        dismissDialog(LOADING_DIALOG);

        // Listeners registered on the shared EventBus receive "userLogin" and can react to the new
        // session.
        EventBus.getInstance().post("userLogin");
        // Closes through onBackPressed rather than finish so the soft keyboard is hidden first.
        onBackPressed();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case LOADING_DIALOG: {
                ProgressDialog dialog = new ProgressDialog(this);
                // Because the dialog is not cancelable, the back key cannot dismiss it while a
                // request is pending; only dismissDialog closes it.
                dialog.setCancelable(false);
                dialog.setIndeterminate(true);
                dialog.setMessage(getString(R.string.string_login_loading_message_text));
                return dialog;
            }
        }
        // Unknown ids fall through to the platform default.
        return super.onCreateDialog(id);
    }

    @Override
    public void onBackPressed() {
        ContextUtil.hideSoftInput(mPasswordEditText);
        super.onBackPressed();
    }

    @Override
    public void showError(Throwable error) {
        super.showError(error);
        // showError can also be reached by other failures. Calling dismissDialog for an id whose
        // dialog was never shown throws, and the flag prevents that.
        if (loginInProgress) {
            dismissDialog(LOADING_DIALOG);
        }
    }
}
