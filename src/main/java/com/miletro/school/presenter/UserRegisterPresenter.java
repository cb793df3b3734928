/*
 * Runs the two requests of sign-up: uploading a face image and registering the user from a data
 * string. Each is subscribed under its own tag. An ok face upload reaches the view as ImageData.
 * An ok registration stores the returned user in UserSession before the view is told. Replies that
 * are not ok are only toasted.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.app.UserSession;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.model.UserData;
import com.miletro.school.view.UserRegisterView;

import java.io.File;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRegisterPresenter extends HttpPresenter<UserRegisterView> {

    private static final String TAG_USER_REGISTER = "USER_REGISTER_TASK";
    private static final String TAG_UPLOAD_USER_FACE = "UPLOAD_USER_FACE_TASK";

    public UserRegisterPresenter(Context context, UserRegisterView view) {
        super(context, view);
    }

    public void uploadUserFace(String filePath) {
        RequestParams params = new RequestParams();
        // The face image goes into the face dir as image/png, through the same uploadImage
        // endpoint that ComplaintPresenter uses.
        params.addParam("dir", "face");

        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
        subscribe(apiService.uploadImage(body, params.query()), TAG_UPLOAD_USER_FACE);
    }

    public void registerUser(String data) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), data);
        RequestParams params = new RequestParams();

        params.addField("data", data);
        // No auth param is added here, and the query is passed before the body.
        subscribe(apiService.register(params.query(), body), TAG_USER_REGISTER);
    }

    @Override
    public void onResult(String taskId, HttpResult result) {
        if (result.isOk()) {
            if (taskId.equals(TAG_USER_REGISTER)) {
                UserData user = (UserData) result.getData();
                // The shared session is updated before the view is told it is registered, so the
                // next screen sees the new user.
                UserSession.getInstance().updateUser(user);
                view.showRegistered();
            } else if (taskId.equals(TAG_UPLOAD_USER_FACE)) {
                view.showUploadedImage((ImageData) result.getData());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
