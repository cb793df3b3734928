/*
 * Collects a complaint: a target picked from a grid that ComplaintPresenter.loadTypes fills, a
 * text, and photos picked with ImagePicker once storage and camera permissions are granted.
 * Submitting checks the target and the text and shows a progress dialog that cannot be cancelled.
 * Without photos the complaint is posted at once; with photos the thumbnails are made on the io
 * scheduler, uploaded by the presenter, and showUploadedImages posts with the URLs it gets back.
 * mTypeId, mContent and mProgressDialog carry state across these callbacks, and the dialog is
 * closed on success, on a thumbnail error or in showError.
 */
package com.miletro.school.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.adapter.OtherOpinionPeopleAdapter;
import com.miletro.school.adapter.RepairDescriptionAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.OtherOpinionPeopleData;
import com.miletro.school.presenter.ComplaintPresenter;
import com.miletro.school.util.BitmapUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.view.ClickableListView;
import com.miletro.school.view.OpinionView;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.view.recycler.click.ItemClickSupport;
import me.pelsatix.android.view.recycler.click.OnItemClickListener;
import me.pelsatix.imagepicker.picker.ImagePicker;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 其他意见(投诉): whom the complaint targets (OtherOpinionPeopleAdapter), its text and up to 3
 * photos; submitting uploads the photos, posts the complaint and shows the complaint records.
 * Opened by Navigator.openOtherOpinion.
 */
public class OtherOpinionActivity extends BaseToolBarActivity implements OpinionView, ClickableListView,
        OnItemClickListener, View.OnClickListener {

    /**
     * Both grids, the targets and the photos, use four columns.
     */
    private static final int GRID_SPAN_COUNT = 4;
    /**
     * The picker is given the full cap rather than the room left, so onActivityResult checks the
     * sum: with 2 photos held, a pick of 2 makes 4 and is refused.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    /**
     * Matched in onRequestPermissionsResult to tell this request from others.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private EditText mContentEditText;
    private OtherOpinionPeopleAdapter mPeopleAdapter;
    private RepairDescriptionAdapter mImageAdapter;
    private ComplaintPresenter mPresenter;
    private ProgressDialog mProgressDialog;

    /**
     * The chosen target's id; 0 until one is tapped.
     */
    private int mTypeId;
    /**
     * The text read at submit time, kept so postComplaint can still use it when the photo upload
     * answers later.
     */
    private String mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_opinion);

        mContentEditText = (EditText) findViewById(R.id.id_content_editText);
        findViewById(R.id.id_commit_textView).setOnClickListener(this);

        RecyclerView peopleView = (RecyclerView) findViewById(R.id.id_people_recyclerView);
        peopleView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
        mPeopleAdapter = new OtherOpinionPeopleAdapter(this);
        mPeopleAdapter.setListener(this);
        peopleView.setAdapter(mPeopleAdapter);

        RecyclerView imageRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));
        mImageAdapter = new RepairDescriptionAdapter(this);
        mImageAdapter.setListener(this);
        mImageAdapter.setMaxCount(MAX_IMAGE_COUNT);
        imageRecyclerView.setAdapter(mImageAdapter);
        // Taps on the photo cells arrive in onItemClick.
        ItemClickSupport.addTo(imageRecyclerView).setOnItemClickListener(this);

        mPresenter = new ComplaintPresenter(this, this);
        // The targets come back in showPeople.
        mPresenter.loadTypes();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Only the add slot is selected; it opens the picker, after the permissions are granted.
        if (view.isSelected()) {
            if (PermissionChecker.lacksStorageCameraPermission(this)) {
                // The answer arrives in onRequestPermissionsResult, which opens the picker only
                // when both permissions are granted.
                ActivityCompat.requestPermissions(this, PermissionChecker.STORAGE_CAMERA_PERMISSIONS, PERMISSION_REQUEST_CODE);
            } else {
                openPicker();
            }
        }
    }

    private void openPicker() {
        // The picked paths come back in onActivityResult under ImagePicker.OUTPUT_LIST.
        new ImagePicker.Builder(this)
                .setMaxCount(MAX_IMAGE_COUNT)
                .setMultiSelect(true)
                .setShowCamera(true)
                .start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Same order as STORAGE_CAMERA_PERMISSIONS: storage, then camera; an interrupted
            // request answers with empty arrays: nothing to do.
            if (grantResults.length < 2) {
                return;
            } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, R.string.string_lay_click_permission_storage_text);
            } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(this, R.string.string_lay_click_permission_camera_text);
            } else {
                openPicker();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra(ImagePicker.OUTPUT_LIST);
            // A pick that would pass the cap is refused whole.
            if (mImageAdapter.getItems().size() + images.size() <= MAX_IMAGE_COUNT) {
                // Appends to the photos already held, keeping their order.
                mImageAdapter.addAll(images);
                mImageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this, getString(R.string.string_repair_image_count_text, MAX_IMAGE_COUNT));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Not trimmed, so text of only spaces passes the emptiness check.
        mContent = mContentEditText.getText().toString();
        if (mTypeId == 0) {
            ToastUtil.show(this, R.string.string_other_opinion_select_text);
        } else if (TextUtils.isEmpty(mContent)) {
            ToastUtil.show(this, R.string.string_other_opinion_content_text);
        } else {
            // Stays up until showComplaintPosted, showError or the thumbnail error handler
            // dismisses it; being non-cancellable, it also blocks a second submit meanwhile.
            mProgressDialog = ProgressDialog.show(this, null, getText(R.string.string_repair_upload_image_message_text), true, false);
            // Without photos the complaint is posted at once; otherwise after the uploads.
            if (mImageAdapter.getItems().size() == 0) {
                postComplaint(new ArrayList<String>());
            } else {
                // The adapter's list of local paths is handed over as it stands.
                uploadImages(mImageAdapter.getItems());
            }
        }
    }

    private void uploadImages(List<String> images) {
        // The thumbnails are made on the io scheduler and handed to the presenter all together.
        Observable.from(images).map(new Func1<String, String>() {
            @Override
            public String call(String path) {
                // Each local path is swapped for the path BitmapUtils.createThumbnail returns.
                return BitmapUtils.createThumbnail(path);
            }
        }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Nothing is posted after a thumbnail failure; dismissing the dialog lets
                        // the user submit again.
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onNext(List<String> paths) {
                        // toList emits once, so the presenter gets a single call with every
                        // thumbnail path; its result comes back in showUploadedImages.
                        mPresenter.uploadImages(paths);
                    }
                });
    }

    private void postComplaint(List<String> imageUrls) {
        JSONObject json = new JSONObject();
        json.put("type_id", mTypeId);
        json.put("content", mContent);
        // Without photos img_url is left out, not sent as an empty list; for example target 5,
        // text "noise" and two URLs give type_id 5, content "noise" and img_url with the two URLs.
        if (imageUrls.size() != 0) {
            json.put("img_url", imageUrls);
        }
        mPresenter.postComplaint(json.toString());
    }

    @Override
    public void showPeople(List<OtherOpinionPeopleData> people) {
        // The whole list is replaced.
        mPeopleAdapter.setItems(people);
        mPeopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedPeople(int id) {
        // The target chosen in OtherOpinionPeopleAdapter.
        mTypeId = id;
    }

    @Override
    public void showUploadedImages(List<String> imageUrls) {
        // The uploaded photos' URLs.
        postComplaint(imageUrls);
    }

    @Override
    public void showComplaintPosted() {
        // Posted: this screen is left and the complaint records are shown.
        mProgressDialog.dismiss();
        // This screen is closed before the records open, so going back from the records does not
        // return to the filled form.
        onBackPressed();
        Navigator.openRepairRecordList(this, "complaint");
    }

    @Override
    public void previewImage(View view, int position) {
        // The preview gets every held path and the tapped index.
        Navigator.openImagePreviewWithTransition(this, view, position, mImageAdapter.getItems());
    }

    @Override
    public void removeImage(int position) {
        // Removing a photo frees a slot, so a later pick in onActivityResult has more room.
        mImageAdapter.removeAt(position);
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {
        // The null check covers errors that arrive before any submit, such as a failed loadTypes,
        // when no dialog exists yet.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
