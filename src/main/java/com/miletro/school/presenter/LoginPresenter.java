/*
 * Sends a login request and, on success, stores the returned user in UserSession before telling
 * LoginView. The caller builds the login payload string; it is sent both as the plain-text body
 * and as the data field. Any failure toasts the server message and calls showError(null).
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.view.LoginView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginPresenter extends HttpPresenter<LoginView> {
    private static final String loginTask = "USER_LOGIN_TASK";

    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
    }

    public void login(String data) {
        // create message body.
        RequestBody content = RequestBody.create(MediaType.parse("text/plain"), data);
        // create request uri.
        RequestParams params = new RequestParams();
        // The same payload string is added as the data field, beside the identical request body.
        params.addField("data", data);
        // subscribe
        subscribe(apiService.login(content, params.query()), loginTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(loginTask)) {
                final UserData userData = (UserData) httpResult.getData();
                // The session is updated before showLoggedIn, so the view already sees the new
                // user.
                UserSession.getInstance().updateUser(userData);

                view.showLoggedIn();
            }
        } else {
            // A failed login skips the logout check and only toasts the message and clears the
            // view's state with showError(null).
            ToastUtil.show(context, httpResult.getMsg());
            view.showError(null);
        }
    }
}
