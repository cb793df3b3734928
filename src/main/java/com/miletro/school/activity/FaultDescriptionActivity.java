/*
 * Collects a repair request: the user picks one fault label, types a description and adds up to
 * three images, then commits. The labels come from RepairPresenter.loadData through
 * showDescriptions. On a commit without images, submitRepair posts the JSON at once. With images,
 * uploadImages shrinks each one to a thumbnail off the main thread, the presenter uploads them,
 * and showUploadedImages feeds the returned paths into submitRepair. A non-cancelable progress
 * dialog stays up from commit until showRepairPosted, or until showError while mSubmitting is set.
 * On Android M and later, picking images needs storage and camera permission, and after a grant
 * PickerHandler opens the picker.
 */
package com.miletro.school.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.adapter.RepairDescriptionAdapter;
import com.miletro.school.app.UserSession;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.DescriptionData;
import com.miletro.school.presenter.RepairPresenter;
import com.miletro.school.util.BitmapUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.view.ClickableListView;
import com.miletro.school.view.DescriptionView;
import com.miletro.school.widget.LabelView;
import com.google.android.flexbox.FlexboxLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.DisplayUtils;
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
 * 维修故障描述和图片上传
 */

public class FaultDescriptionActivity extends BaseToolBarActivity implements
        DescriptionView, ClickableListView, OnItemClickListener {

    /**
     * Four thumbnails per grid row.
     */
    private static final int GRID_SPAN_COUNT = 4;
    /**
     * Cap on attached images, applied in the picker, the adapter and onActivityResult.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    private static final int PROGRESS_DIALOG_ID = 1000;

    @Bind(R.id.id_repair_address_textView)
    TextView mRepairAddressTextView;
    @Bind(R.id.id_label_view)
    LabelView mLabelView;
    @Bind(R.id.id_content_editText)
    EditText mContentEditText;
    @Bind(R.id.id_number_textView)
    TextView mNumberTextView;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_commit_textView)
    TextView mCommitTextView;
    @Bind(R.id.id_flexbox_layout)
    FlexboxLayout mFlexboxLayout;

    /**
     * Paths sent as img_url; starts empty and is replaced by showUploadedImages.
     */
    private List<String> mImagePaths;
    private RepairDescriptionAdapter mAdapter;
    private RepairPresenter mPresenter;
    /**
     * Kept so that a label tap can redraw the same label list.
     */
    private List<DescriptionData> mDescriptions;

    private String mTypeId;
    private String mType;
    /**
     * Id of the tapped label, sent as brief_id; null until a label is tapped.
     */
    private String mBriefId = null;
    /**
     * Description text, captured when commit is tapped.
     */
    private String mContent;
    /**
     * True from commit until showError resets it; tells showError whether the progress dialog is
     * showing.
     */
    private boolean mSubmitting = false;

    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Opens the picker after a permission grant, holding the activity only weakly.
     */
    private PickerHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_description);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mTypeId = intent.getStringExtra("id");
        mType = intent.getStringExtra("data");
        // The counter starts at 0 characters, and afterTextChanged keeps it in step with the text.
        mNumberTextView.setText(getString(R.string.string_repair_fault_description_content_number_text, 0));
        mImagePaths = new ArrayList<>();
        mAdapter = new RepairDescriptionAdapter(this);
        mAdapter.setListener(this);
        mAdapter.setMaxCount(MAX_IMAGE_COUNT);

        GridLayoutManager gridLayout = new GridLayoutManager(this, GRID_SPAN_COUNT);
        gridLayout.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(gridLayout);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);

        mPresenter = new RepairPresenter(this, this);
        mPresenter.loadData();
        // The address text is the info string of UserSession's user.
        mRepairAddressTextView.setText(UserSession.getInstance().getUser().getInfo());

        mHandler = new PickerHandler(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        // Only a selected item view opens the picker; taps on any other item do nothing here.
        if (view.isSelected()) {
            // Below Android M permissions are granted at install time, so the picker opens
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.lacksStorageCameraPermission(this)) {
                    // 没有访问权限，申请权限
                    ActivityCompat.requestPermissions(this, PermissionChecker.STORAGE_CAMERA_PERMISSIONS, PERMISSION_REQUEST_CODE);
                } else {
                    new ImagePicker.Builder(this)
                            .setMaxCount(MAX_IMAGE_COUNT)
                            .setMultiSelect(true)
                            .setShowCamera(true)
                            .start();
                }
            } else {
                new ImagePicker.Builder(this)
                        .setMaxCount(MAX_IMAGE_COUNT)
                        .setMultiSelect(true)
                        .setShowCamera(true)
                        .start();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as picker output. A batch is accepted whole or not at all: with 2
        // images shown and 2 picked, 4 exceeds 3, so a toast names the limit and none of them are
        // added.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra(ImagePicker.OUTPUT_LIST);
            if (mAdapter.getItems().size() + images.size() <= MAX_IMAGE_COUNT) {
                mAdapter.addAll(images);
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(this, getString(R.string.string_repair_image_count_text, MAX_IMAGE_COUNT));
            }
        }
    }

    @OnTextChanged(R.id.id_content_editText)
    public void afterTextChanged(Editable s) {
        // Shows the current length, for example 12 after twelve characters are typed.
        mNumberTextView.setText(getString(R.string.string_repair_fault_description_content_number_text, s.length()));
    }

    @Override
    public void showDescriptions(List<DescriptionData> descriptionDatas) {
        mDescriptions = descriptionDatas;
        renderLabels(mDescriptions, "");
    }

    @Override
    public void showUploadedImages(List<String> paths) {
        // The upload succeeded: the returned paths replace the list and the request is sent.
        mImagePaths = paths;
        submitRepair();
    }

    private void submitRepair() {
        // type_id and type from the intent are always sent; brief_id, content and img_url are sent
        // only when set.
        JSONObject json = new JSONObject();
        json.put("type_id", mTypeId);
        json.put("type", mType);
        if (mBriefId != null) {
            json.put("brief_id", mBriefId);
        }
        if (!TextUtils.isEmpty(mContent)) {
            json.put("content", mContent);
        }
        // When commit had no images, mImagePaths is still the empty list from onCreate, so img_url
        // is left out.
        if (mImagePaths.size() != 0) {
            json.put("img_url", mImagePaths);
        }
        mPresenter.submitRepair(json.toString());
    }

    @Override
    public void showRepairPosted() {
        // Closes the progress dialog shown in onClick, leaves this screen, then opens the repair
        // record list.
        dismissDialog(PROGRESS_DIALOG_ID);
        onBackPressed();
        Navigator.openRepairRecordList(this, "repair");
    }

    @Override
    public void previewImage(View view, int position) {
        Navigator.openImagePreviewWithTransition(this, view, position, mAdapter.getItems());
    }

    @Override
    public void removeImage(int position) {
        mAdapter.removeAt(position);
        mAdapter.notifyItemRemoved(position);
        // If the removed item was not the last, later items shift down one slot and are rebound.
        // For example, removing index 0 of 3 leaves 2 items and refreshes positions 0 and 1.
        if (position != mAdapter.getItems().size()) {
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItems().size() - position);
        }
    }

    @OnClick(R.id.id_commit_textView)
    public void onClick() {
        mContent = mContentEditText.getText().toString();
        // A commit needs a chosen label or non-empty text; with neither, only a toast is shown.
        if (mBriefId == null && TextUtils.isEmpty(mContent)) {
            ToastUtil.show(this, R.string.string_repair_fault_description_content_text);
        } else {
            // The flag is set before the dialog shows, so a later showError knows to close it.
            mSubmitting = true;
            showDialog(PROGRESS_DIALOG_ID);
            // Without images the request goes straight out; otherwise it waits for the thumbnail
            // and upload steps.
            if (mAdapter.getItems().size() == 0) {
                submitRepair();
            } else {
                uploadImages(mAdapter.getItems());
            }
        }
    }

    public void renderLabels(List<DescriptionData> descriptions, String selectedId) {
        // Each call rebuilds every label, marking only the one whose id equals selectedId as
        // selected and dark red.
        mFlexboxLayout.removeAllViews();
        if (descriptions != null && descriptions.size() > 0) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < descriptions.size(); i++) {
                final DescriptionData description = descriptions.get(i);

                TextView textView = (TextView) inflater.inflate(R.layout.widget_label_item_view, null);
                textView.setText(description.getName());
                if (description.getId().equals(selectedId)) {
                    textView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.color_dark_red));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.color_gray));
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap records this label as the brief and redraws the labels, so only
                        // this one is highlighted.
                        mBriefId = description.getId();
                        renderLabels(mDescriptions, description.getId());
                    }
                });

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                        FlexboxLayout.LayoutParams.WRAP_CONTENT);

                // 6dp on each side and 16dp above each label, none below.
                int margin = (int) DisplayUtils.dpToPx(this, 6);
                params.setMargins(margin, (int) DisplayUtils.dpToPx(this, 16), margin, 0);
                textView.setLayoutParams(params);
                mFlexboxLayout.addView(textView);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        if (id == PROGRESS_DIALOG_ID) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            dialog = progressDialog;
            progressDialog.setMessage(getText(R.string.string_repair_upload_image_message_text));
            // The dialog cannot be cancelled, so it stays until showRepairPosted or showError
            // dismisses it.
            progressDialog.setCancelable(false);
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    private void uploadImages(List<String> images) {
        // Thumbnails are made on the IO scheduler and delivered to the main thread, where the
        // subscriber collects them in order.
        Observable.from(images).map(new Func1<String, String>() {
            @Override
            public String call(String path) {
                return toThumbnail(path);
            }
            public String toThumbnail(String path) {
                return BitmapUtils.createThumbnail(path);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    private List<String> thumbnailPaths = new ArrayList<>();
                    @Override
                    public void onCompleted() {
                        // The whole list goes to the presenter for upload only after every
                        // thumbnail is ready.
                        mPresenter.uploadRepairImages(thumbnailPaths);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed thumbnail ends the stream, so nothing is uploaded and the
                        // dialog closes.
                        showError(e);
                    }

                    @Override
                    public void onNext(String path) {
                        addPath(path);
                    }

                    public void addPath(String path) {
                        thumbnailPaths.add(path);
                    }
                });
    }

    @Override
    public void showError(Throwable e) {
        // Closes the dialog and clears the flag only while a submission is running; otherwise this
        // method does nothing.
        if (mSubmitting) {
            mSubmitting = false;
            dismissDialog(PROGRESS_DIALOG_ID);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Storage is at index 0 and camera at index 1, the same order as
                // STORAGE_CAMERA_PERMISSIONS; a cancelled request delivers empty arrays.
                if (grantResults.length < 2) {
                    break;
                }
                // Storage is checked first, so when both are denied only the storage toast shows.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_storage_text);
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(this, R.string.string_lay_click_permission_camera_text);
                } else {
                    // The picker start is queued through PickerHandler instead of running inline.
                    mHandler.sendEmptyMessage(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static and holding the activity through a weak reference, so a pending message does not keep
     * the activity alive. Message 0 opens the picker with the same settings as onItemClick.
     */
    static class PickerHandler extends Handler {
        private WeakReference mActivityRef;

        public PickerHandler(Activity activity) {
            mActivityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Activity activity = (Activity) mActivityRef.get();
                    // If the activity has already been collected, the message is dropped.
                    if (activity == null) {
                        break;
                    }
                    new ImagePicker.Builder(activity)
                            .setMaxCount(MAX_IMAGE_COUNT)
                            .setMultiSelect(true)
                            .setShowCamera(true)
                            .start();
                    break;
                default:
                    break;
            }
        }
    }
}
