/*
 * Backs the password-reset flow with three server calls: request a verification code, check the
 * phone code and update the password. Each call takes a prepared content string and sends it both
 * as a plain-text body and as the data form field. The reply is then routed to the view by its
 * tag. A failure of any call only toasts the server message and does not notify the view.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.PasswordResetView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 验证码对应的
 */
public class VerificationPresenter extends HttpPresenter<PasswordResetView> {

    private static final String verificationCodeTag = "GET_VERIFICATION_CODE";
    private static final String checkPhoneCodeTag = "CHECK_PHONE_CODE_TASK";
    /**
     * The three tags must stay distinct, since onResult picks the callback by comparing against
     * them.
     */
    private static final String updatePwdTag = "POST_UPDATE_PWD";

    public VerificationPresenter(Context context, PasswordResetView view) {
        super(context, view);
    }

    public void requestVerificationCode(String content) {
        // Unlike the check and update calls, the code request carries no auth token.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestParams params = new RequestParams();
        params.addField("data", content);
        subscribe(apiService.getVerificationCode(body, params.query()), verificationCodeTag);
    }

    public void checkPhoneCode(String content) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestParams params = new RequestParams();
        params.addField("data", content);
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.checkPhoneCode(body, params.query()), checkPhoneCodeTag);
    }

    public void updatePassword(String content) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), content);
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", content);
        subscribe(apiService.updatePassword(body, params.query()), updatePwdTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            // Each success maps to its own callback: the check to showCodeChecked, the code
            // request to showCodeSent, the password update to showPasswordUpdated.
            if (tag.equals(checkPhoneCodeTag)) {
                view.showCodeChecked();
            } else if (tag.equals(verificationCodeTag)) {
                view.showCodeSent();
            } else if (tag.equals(updatePwdTag)) {
                view.showPasswordUpdated();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
