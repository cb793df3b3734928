/*
 * Completes sign-up after phone verification: the user picks an avatar, enters a password twice
 * and registers. On Android M and later, tapping the avatar asks for storage and camera permission
 * before opening ImagePicker. The picked file is shown at once and uploaded by the presenter,
 * whose showUploadedImage stores the result. Register checks the passwords, requires an uploaded
 * avatar, and sends username, password, nickname and face_url, and showRegistered then opens the
 * main screen. When permission is granted, the picker is opened through ImagePickHandler.
 */
package com.miletro.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.presenter.UserRegisterPresenter;
import com.miletro.school.util.InputLayoutUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.UserData;
import com.miletro.school.view.UserRegisterView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.util.ContextUtil;
import me.pelsatix.imagepicker.picker.ImagePicker;

public class ProfileActivity extends BaseToolBarActivity implements UserRegisterView {

    /**
     * The same code is checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    @Bind(R.id.id_avatar_imageView)
    ImageView     mAvatarImageView;
    @Bind(R.id.id_nickname_editText)
    EditText      mNickNameEditText;
    @Bind(R.id.id_password_edittext)
    EditText      mPasswordEditText;
    @Bind(R.id.id_confirm_pwd_editText)
    EditText      mConfirmPwdEditText;

    @Bind(R.id.id_pwd_input_layout)
    TextInputLayout mPwdInputLayout;
    @Bind(R.id.id_confirmPwd_input_layout)
    TextInputLayout mConfirmPwdInputLayout;

    /**
     * Read from the "phone" extra and sent as both username and nickname.
     */
    private String               phone;
    private String               phoneCode;
    private UserRegisterPresenter presenter;
    /**
     * Stays null until an upload answers, and registration is refused while it is null.
     */
    private ImageData avatarImage;
    private ImagePickHandler permissionHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        // The handler is created on the main thread here, so its messages are handled on that
        // thread.
        permissionHandler = new ImagePickHandler(this);
        presenter = new UserRegisterPresenter(this, this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        phoneCode = intent.getStringExtra("phoneCode");

        // EditText error
        InputLayoutUtils.setup(mPwdInputLayout);
        InputLayoutUtils.setup(mConfirmPwdInputLayout);

        // 设置默认头像
        UserData user = UserSession.getInstance().getUser();
        // With no session user, the avatar keeps the image from its layout.
        if (user != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_mine_header);
            Glide.with(this)
                    .load(user.getFace_url())
                    .apply(options)
                    .into(mAvatarImageView);
        }
    }

    @Override
    public boolean isPasswordValid() {
        // Validates the password fields: both must be filled and equal,
        // else it shows a toast and returns false.
        boolean result = false;

        // Checks run in order and only the first problem shows a toast. For example, a filled
        // password with an empty confirm field shows only the confirm hint.
        if (TextUtils.isEmpty(mPasswordEditText.getText())) {
            ToastUtil.show(this, R.string.string_profile_password_hint);
        } else if (TextUtils.isEmpty(mConfirmPwdEditText.getText())) {
            ToastUtil.show(this, R.string.string_profile_confirm_password_hint);
        } else if (!TextUtils.equals(mPasswordEditText.getText(), mConfirmPwdEditText.getText())) {
            ToastUtil.show(this, R.string.string_profile_register_password_different_text);
        } else {
            result = true;
        }

        return result;
    }

    @OnClick(R.id.id_avatar_imageView)
    public void onAvatarClickEvent() {
        // Below M, permissions are granted at install, so the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionChecker.lacksStorageCameraPermission(this)) {
                ActivityCompat.requestPermissions(this, PermissionChecker.STORAGE_CAMERA_PERMISSIONS, PERMISSION_REQUEST_CODE);
            } else {
                new ImagePicker.Builder(this).show();
            }
        } else {
            //使用默认方式创建
            ImagePicker.Builder builder = new ImagePicker.Builder(this);
            builder.show();
        }
    }

    @OnClick(R.id.id_register_button)
    public void onButtonClickEvent() {
        if (isPasswordValid()) {
            // Passwords are checked first. The avatar is checked only after the params are built,
            // so a missing avatar shows a toast and nothing is sent.
            String password = mPasswordEditText.getText().toString();

            JSONObject params = new JSONObject();
            params.put("username", phone);
            params.put("password", password);
            params.put("nickname", phone);
            if (avatarImage == null) {
                ToastUtil.show(this, R.string.string_profile_register_image_null_text);
            } else {
                params.put("face_url", avatarImage.getUrl());
                presenter.registerUser(params.toString());
                // The keyboard of the focused view is hidden after the request is sent.
                ContextUtil.hideSoftInput(getCurrentFocus());
            }
        }
    }

    @Override
    public void showUploadedImage(ImageData image) {
        avatarImage = image;
    }

    @Override
    public void showRegistered() {
        Navigator.openMain(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 系统相册/拍照回调
        if (resultCode == Activity.RESULT_OK
                && requestCode == ImagePicker.REQUEST_CODE) {
            ArrayList<String> fileList = data.getStringArrayListExtra(ImagePicker.OUTPUT_LIST);
            if (fileList.size() > 0) {
                // 加载本地图片
                String picPath = fileList.get(0);
                mAvatarImageView.setImageDrawable(Drawable.createFromPath(picPath));
                // 上传图片
                presenter.uploadUserFace(picPath);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Assumes two results, storage then camera, in the order of
                // STORAGE_CAMERA_PERMISSIONS; storage is reported first when both are refused. An
                // interrupted request answers with empty arrays: nothing to do.
                if (grantResults.length < 2) {
                    // Fewer than two results leaves the picker closed and shows no toast.
                    break;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_storage_text);
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_camera_text);
                } else {
                    // With both permissions granted, message 0 makes ImagePickHandler open the
                    // picker.
                    permissionHandler.sendEmptyMessage(0);
                }
                break;
        }
    }

    /**
     * Runs on the looper of the thread that created it. Message 0 opens a default ImagePicker for
     * the stored activity, and any other what value is ignored.
     */
    static class ImagePickHandler extends Handler {

        private Activity activity;
        private WeakReference activityRef;

        public ImagePickHandler(Activity activity) {
            super();
            this.activity = activity;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //使用默认方式创建
                ImagePicker.Builder builder = new ImagePicker.Builder(activity);
                builder.show();
            }
        }
    }
}
