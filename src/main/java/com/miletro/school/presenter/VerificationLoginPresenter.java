/*
 * Logs in by mobile number in two steps: sendVerificationCode asks the server for a code, and
 * loginByMobile submits the caller's payload. Each method sends its string both as the plain-text
 * body and as the data field. A successful login stores the returned user in UserSession before
 * telling MobileLoginView. An INIT_PWD failure routes the user to set an initial password; other
 * failures toast and call showError.
 */
package com.miletro.school.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.view.MobileLoginView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class VerificationLoginPresenter extends HttpPresenter<MobileLoginView> {
    private static final String verificationCodeTask = "GET_VERIFICATION_CODE";
    private static final String mobileLoginTask = "POST_MOBILE_LOGIN";

    public VerificationLoginPresenter(Context context, MobileLoginView view) {
        super(context, view);
    }


    public void sendVerificationCode(String mobile) {
        // create message body.
        RequestBody content = RequestBody.create(MediaType.parse("text/plain"), mobile);
        // create request uri.
        RequestParams params = new RequestParams();
        // The same mobile string is also added as the data field, next to the identical body.
        params.addField("data", mobile);
        // subscribe
        subscribe(apiService.sendVerificationCode(content, params.query()), verificationCodeTask);
    }


    public void loginByMobile(String mobile) {
        RequestBody content = RequestBody.create(MediaType.parse("text/plain"), mobile);
        // create request uri.
        RequestParams params = new RequestParams();
        // Mirrors sendVerificationCode, sending the same string twice but to the mobile-login
        // endpoint.
        params.addField("data", mobile);
        // subscribe
        subscribe(apiService.mobileLogin(content, params.query()), mobileLoginTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(verificationCodeTask)) {
                // 验证码已发送
                view.showCodeSent();
            } else if (tag.equals(mobileLoginTask)) {
                final UserData userData = (UserData) httpResult.getData();
                // The session must be updated before showLoggedIn, so anything the view opens next
                // sees the new user.
                UserSession.getInstance().updateUser(userData);

                // 登录成功
                view.showLoggedIn();
            }
        } else {
            // INIT_PWD counts as a step, not an error: neither the toast nor showError runs for
            // it.
            if (TextUtils.equals(httpResult.getCode(), "INIT_PWD")) {
                // 需要设置初始密码
                view.showInitPassword();
            } else {
                ToastUtil.show(context, httpResult.getMsg());
                // showError(null) runs after the toast and ends the view's waiting state without
                // an exception.
                view.showError(null);
            }
        }
    }
}
