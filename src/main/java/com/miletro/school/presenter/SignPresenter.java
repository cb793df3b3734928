/*
 * Uploads a signature image and signs the agreement with an image URL, reporting each step to the
 * signature view. A successful upload delivers ImageData to showUploadedSign, while signAgreement
 * takes the URL as a plain string. Failures of either step only toast the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.SignatureView;

import java.io.File;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 上传签名
 */
public class SignPresenter extends HttpPresenter<SignatureView> {

    /**
     * Tags must differ so onResult can tell upload and signing results apart.
     */
    private static final String uploadSignTag = "UPLOAD_SIGN_TASK";
    private static final String signAgreementTag = "GET_SIGN_TASK";

    public SignPresenter(Context context, SignatureView view) {
        super(context, view);
    }

    /***
     * 上传签名图片
     * @param path 签名图片路径
     */
    public void uploadSignImage(String path) {
        RequestParams params = new RequestParams();
        params.addParam("dir", "agreement_sign");
        // The file is sent as a PNG body under dir=agreement_sign, with no auth token attached.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), new File(path));
        subscribe(apiService.uploadImage(body, params.query()), uploadSignTag);
    }

    public void signAgreement(String url){
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // The auth token and the image URL both travel as query parameters.
        params.addParam("img_url", url);
        subscribe(apiService.signAgreement(params.query()), signAgreementTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(uploadSignTag)) {
                // The upload data is cast to ImageData before it reaches the view.
                view.showUploadedSign((ImageData) result.getData());
            }  else if (tag.equals(signAgreementTag)){
                // A successful signing only triggers showSigned; its data is not passed on.
                view.showSigned();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
