package com.miletro.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miletro.school.R;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.ImageData;
import com.miletro.school.model.UserData;
import com.miletro.school.presenter.UserProfilePresenter;
import com.miletro.school.view.UserDetailView;

import java.util.ArrayList;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.imagepicker.picker.ImagePicker;

/**
 * User detail screen, opened by Navigator.openUserDetail: the user's avatar and nickname. A tap on
 * the avatar picks a new one, which is uploaded and saved with the current nickname; the button
 * saves the nickname typed. Each saved change goes into the session user (UserSession.updateUser
 * posts "userUpdate"), so the Mine header shows it.
 */
public class UserDetailActivity extends BaseToolBarActivity implements UserDetailView, View.OnClickListener {

    private ImageView mAvatarImageView;
    private EditText mNicknameEditText;

    private UserProfilePresenter presenter;
    /** 正在保存的头像和昵称 */
    private String faceUrl;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        setTitle("个人资料");
        mAvatarImageView = (ImageView) findViewById(R.id.id_avatar_imageView);
        mNicknameEditText = (EditText) findViewById(R.id.id_nickname_editText);
        mAvatarImageView.setOnClickListener(this);
        findViewById(R.id.id_save_button).setOnClickListener(this);
        presenter = new UserProfilePresenter(this, this);

        UserData user = UserSession.getInstance().getUser();
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_mine_header);
        // The placeholder shows while the avatar loads or when there is none.
        Glide.with(this).load(user.getFace_url()).apply(options).into(mAvatarImageView);
        mNicknameEditText.setText(user.getNickname());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_avatar_imageView:
                new ImagePicker.Builder(this).show();
                break;
            case R.id.id_save_button:
                // The nickname is trimmed, so spaces alone count as empty.
                String nick = mNicknameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtil.show(this, R.string.string_user_detail_nickname_hint);
                } else {
                    // The avatar sent is the session's saved one, not a picked image still
                    // uploading.
                    updateUser(UserSession.getInstance().getUser().getFace_url(), nick);
                }
                break;
        }
    }

    private void updateUser(String url, String nick) {
        faceUrl = url;
        // Only the latest request's values are kept, and showUserUpdated writes them into the
        // session.
        nickname = nick;
        presenter.updateUser(url, nick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册回调: the picked image is shown at once and uploaded
        if (requestCode == ImagePicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> fileList = data.getStringArrayListExtra(ImagePicker.OUTPUT_LIST);
            // An empty pick list changes nothing.
            if (fileList.size() > 0) {
                String picPath = fileList.get(0);
                mAvatarImageView.setImageDrawable(Drawable.createFromPath(picPath));
                presenter.uploadUserFace(picPath);
            }
        }
    }

    /**
     * The new avatar is uploaded: it is saved with the user's nickname.
     */
    @Override
    public void showUploadedFace(ImageData imageData) {
        // The session's nickname is sent, not the text in the field, so an unsaved edit is not
        // saved with the avatar.
        updateUser(imageData.getUrl(), UserSession.getInstance().getUser().getNickname());
    }

    /**
     * The update is saved on the server: the session user takes it.
     */
    @Override
    public void showUserUpdated() {
        // The session changes here, after the server accepts, so a failed save leaves it as it
        // was.
        UserData user = UserSession.getInstance().getUser();
        user.setFace_url(faceUrl);
        user.setNickname(nickname);
        UserSession.getInstance().updateUser(user);
        ToastUtil.show(this, R.string.string_user_detail_update_success_text);
    }

    @Override
    protected void onDestroy() {
        // Pending requests are unsubscribed before the base class tears down.
        presenter.unsubscribeAll();
        super.onDestroy();
    }
}
