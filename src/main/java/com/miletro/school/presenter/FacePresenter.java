/*
 * Drives the face clock-in screen by sending one tagged request per public method and routing each
 * reply back to FaceClockView through onResult. Most requests carry the session's auth token,
 * taken from UserSession at call time. uploadFace sends a local image file and hands the returned
 * ImageData to the view. loadFaceInit and compareFace each send an image URL, and a successful
 * comparison is read from a JSON string. Success and failure take separate branches keyed on the
 * tag.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.view.FaceClockView;

import java.io.File;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FacePresenter extends HttpPresenter<FaceClockView> {
    /**
     * onResult tells these tags apart with equals, so each must differ from the others here; other
     * presenters reuse some of the same strings, but each presenter passes itself as the callback
     * for its own requests.
     */
    private static final String uploadFaceTask = "UPLOAD_USER_FACE_TASK";
    private static final String faceContrastTask = "POST_FACE_CONTRAST_TASK";
    private static final String locationTask = "POST_LOCATION_TASK";
    private static final String verifyClockTask = "GET_VERIFY_CLOCK_TASK";
    private static final String initFaceTask = "GET_INIT_FACE_TASK";
    private static final String userDataTask = "GET_USER_DATA_TASK";

    public FacePresenter(Context context, FaceClockView view) {
        super(context, view);
    }

    public void uploadFace(String absolutePath) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("dir", "face_compare");
        // OkHttp reads the file only when the request body is written, so the file at absolutePath
        // must still exist when the request runs; the body is labelled image/png whatever the file
        // holds.
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), new File(absolutePath));
        subscribe(apiService.uploadImage(fileBody, requestParams.query()), uploadFaceTask);
    }

    public void loadFaceInit(String imgUrl) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("img_url", imgUrl);
        subscribe(apiService.initFace(params.query()), initFaceTask);
    }

    public void compareFace(String imgUrl) {
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("auth", userSession.getAuth());
        requestParams.addParam("img_url", imgUrl);
        subscribe(apiService.compareFace(requestParams.query()), faceContrastTask);
    }

    public void postLocation(String locationJson) {
        // The same location JSON is sent twice, as the plain-text request body and as the data
        // field added before query() is built.
        RequestBody locationBody = RequestBody.create(MediaType.parse("text/plain"), locationJson);
        RequestParams requestParams = new RequestParams();
        requestParams.addParam("auth", userSession.getAuth());
        requestParams.addField("data", locationJson);
        subscribe(apiService.postClockLocation(locationBody, requestParams.query()), locationTask);
    }

    public void verifyClock() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.verifyClock(params.query()), verifyClockTask);
    }

    public void loadUserData() {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getUserData(params.query()), userDataTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(uploadFaceTask)) {
                view.showUploadedFace((ImageData) httpResult.getData());
            } else if (tag.equals(initFaceTask)) {
                view.showFaceEnrolled();
            } else if (tag.equals(verifyClockTask)) {
                // The clock count comes from the result's time field, not from its data.
                int count = httpResult.getTime() == 0 ? 0 : httpResult.getTime();
                view.showClockCount(count);
            } else if (tag.equals(locationTask)) {
                view.showClockedIn();
            } else if(tag.equals(faceContrastTask)) {
                // The comparison's data is a JSON string, not a model object; fastjson's
                // getIntValue gives 0 for a missing repeat_location_time, and getString gives null
                // for a missing nightCard.
                JSONObject object = JSONObject.parseObject((String) httpResult.getData());
                int repeatLocationTime = object.getIntValue("repeat_location_time");
                String nightCard = object.getString("nightCard");
                view.showFaceMatched(repeatLocationTime, nightCard);
            } else if (tag.equals(userDataTask)) {
                final UserData userData = (UserData) httpResult.getData();
                // Refreshed user data only updates the shared session; the view is not called.
                UserSession.getInstance().updateUser(userData);
            }
        } else {
            // Every failure shows the server message; a failed upload or enrolment ends the
            // clock-in like a failed comparison.
            if (tag.equals(verifyClockTask)) {
                view.showClockCountFailed();
            } else if (tag.equals(faceContrastTask) || tag.equals(uploadFaceTask) || tag.equals(initFaceTask)) {
                view.showFaceFailed();
            } else if (tag.equals(locationTask)){
                view.showLocationRefused();
            }
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
