/*
 * Uploads an avatar image and updates the user's avatar URL and nickname, reporting each success
 * to the user-detail view; failures of either call only toast the server message. The upload hands
 * back ImageData through showUploadedFace, while updateUser takes the URL as a separate string
 * argument.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.UserDetailView;

import java.io.File;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 上传用户头像及修改用户资料
 */

public class UserProfilePresenter extends HttpPresenter<UserDetailView> {

    private static final String updateUserTag = "UPDATE_USER_TASK";
    private static final String uploadUserFaceTag = "UPLOAD_USER_FACE_TASK";

    public UserProfilePresenter(Context context, UserDetailView view) {
        super(context, view);
    }

    /***
     * 上传用户头像图片
     * @param path 头像图片路径
     */
    public void uploadUserFace(String path) {
        RequestParams params = new RequestParams();
        params.addParam("dir", "face");
        // The avatar is sent as a PNG body under dir=face, without an auth token.
        RequestBody body = RequestBody.create(MediaType.parse("image/png"), new File(path));
        subscribe(apiService.uploadImage(body, params.query()), uploadUserFaceTag);
    }

    /***
     * 修改用户资料
     * @param url  用户头像
     * @param nick 用户昵称
     */
    public void updateUser(String url, String nick) {
        RequestParams params = new RequestParams();
        // Both values are passed to RequestParams exactly as the caller gave them, null included.
        params.addParam("face_url", url);
        params.addParam("nickname", nick);
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.updateUser(params.query()), updateUserTag);
    }


    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(uploadUserFaceTag)) {
                // The upload result is cast to ImageData, and only successful replies reach this
                // cast.
                view.showUploadedFace((ImageData) result.getData());
            } else if (tag.equals(updateUserTag)) {
                // A successful profile update is signalled through showUserUpdated.
                view.showUserUpdated();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
