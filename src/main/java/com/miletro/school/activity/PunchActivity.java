package com.miletro.school.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.ImageData;
import com.miletro.school.presenter.FacePresenter;
import com.miletro.school.util.AmapLocator;
import com.miletro.school.view.FaceClockView;

import java.io.File;

import me.pelsatix.android.util.BitmapUtil;
import me.pelsatix.android.util.ToastUtil;

/**
 * 拍照打卡, opened by Navigator.openPunch and Navigator.openLayClock. verifyClock tells how many
 * times the user has clocked in; the face photo from the camera is uploaded, enrolled (initFace)
 * the first time or compared with the enrolled face (compareFace) after, and then the location
 * fix is posted. Without a fix the camera is not opened. The camera app writes the photo into
 * the cache through the FileProvider of the manifest.
 */
public class PunchActivity extends BaseToolBarActivity implements FaceClockView {

    private static final int REQUEST_CAMERA = 1;
    /**
     * Must equal the authority of the FileProvider declared in the manifest, or getUriForFile
     * throws IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.miletro.school.fileprovider";

    private ImageView mFaceImageView;
    private TextView mCountTextView;
    private Button mPunchButton;
    private ProgressBar mProgressBar;
    private TextView mResultTextView;

    private FacePresenter presenter;
    private AmapLocator locator;
    /**
     * 已打卡次数 from verifyClock, -1 until it answers; the button stays off until then.
     */
    private int clockCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch);
        mFaceImageView = (ImageView) findViewById(R.id.id_face_imageView);
        mCountTextView = (TextView) findViewById(R.id.id_count_textView);
        mPunchButton = (Button) findViewById(R.id.id_punch_button);
        mProgressBar = (ProgressBar) findViewById(R.id.id_progressBar);
        mResultTextView = (TextView) findViewById(R.id.id_result_textView);
        mPunchButton.setEnabled(false);
        mPunchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeFacePhoto();
            }
        });

        locator = new AmapLocator(this);
        // Started at once so a fix may already be there by the first tap.
        locator.startLocation();
        presenter = new FacePresenter(this, this);
        presenter.verifyClock();
    }

    private void takeFacePhoto() {
        if (!hasLocation()) {
            // Asks for a fix again, so a later tap may find one.
            locator.startLocation();
            // Only the coarse location permission decides which message is shown.
            boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            ToastUtil.show(this, granted ? R.string.string_lay_click_no_location_text
                    : R.string.string_lay_click_permission_location_text);
            return;
        }
        File photo = photoFile();
        // The cache folder may not exist yet.
        photo.getParentFile().mkdirs();
        // Deleting the old photo means a capture that writes nothing leaves length 0, which
        // onActivityResult ignores.
        photo.delete();
        Uri output = FileProvider.getUriForFile(this, FILE_PROVIDER, photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Lets the camera app write into this app's content URI.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(camera, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(this, R.string.string_lay_click_no_camera_text);
        }
    }

    private File photoFile() {
        // Always the same path, so each capture overwrites the last.
        return new File(new File(getCacheDir(), "face"), "face.jpg");
    }

    private boolean hasLocation() {
        Pair<Double, Double> position = LocationInfo.getInstance().getLocation();
        // 0.0 in either coordinate counts as no fix, so a real coordinate of exactly 0 counts as
        // none too.
        return !position.first.equals(0.0) && !position.second.equals(0.0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File photo = photoFile();
        // Returns on other request codes, on a cancelled capture, or when nothing was written.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || photo.length() == 0) {
            return;
        }
        // A preview scaled down to the view, the photo itself goes up as it is.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size. The second pass decodes at a sample size fitted to the
        // view.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getAbsolutePath(), options);
        options.inSampleSize = BitmapUtil.calculateInSampleSize(options, mFaceImageView.getWidth(), mFaceImageView.getHeight());
        options.inJustDecodeBounds = false;
        mFaceImageView.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
        // The button is off while the upload and the face check run. showResult or showError turns
        // it back on.
        mPunchButton.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mResultTextView.setText("");
        presenter.uploadFace(photo.getAbsolutePath());
    }

    /**
     * verifyClock answered: the count of clock-ins so far.
     */
    @Override
    public void showClockCount(int count) {
        clockCount = count;
        mCountTextView.setText(getString(R.string.string_lay_click_count_text, count));
        mProgressBar.setVisibility(View.GONE);
        mPunchButton.setEnabled(true);
    }

    /**
     * verifyClock failed (its message is shown by the presenter): no clocking in.
     */
    @Override
    public void showClockCountFailed() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The photo is uploaded: the first time it becomes the enrolled face, after that it is
     * compared with it.
     */
    @Override
    public void showUploadedFace(ImageData photo) {
        // A count of 0 means no clock-in yet, so the photo is enrolled. Any other count compares
        // it with the enrolled face.
        if (clockCount == 0) {
            presenter.loadFaceInit(photo.getUrl());
        } else {
            presenter.compareFace(photo.getUrl());
        }
    }

    /**
     * The face is enrolled.
     */
    @Override
    public void showFaceEnrolled() {
        postClockLocation();
    }

    /**
     * The face matches the enrolled one.
     */
    @Override
    public void showFaceMatched(int repeatLocationTime, String nightCard) {
        postClockLocation();
    }

    private void postClockLocation() {
        Pair<Double, Double> position = LocationInfo.getInstance().getLocation();
        JSONObject jsonObject = new JSONObject();
        // The pair holds latitude first and longitude second.
        jsonObject.put("lat", position.first);
        jsonObject.put("lng", position.second);
        presenter.postLocation(jsonObject.toString());
    }

    /**
     * The location is posted: clocked in.
     */
    @Override
    public void showClockedIn() {
        // The count is raised locally instead of calling verifyClock again.
        clockCount++;
        mCountTextView.setText(getString(R.string.string_lay_click_count_text, clockCount));
        showResult(R.string.string_lay_click_success_text);
    }

    /**
     * The photo could not be uploaded or enrolled, or the face does not match.
     */
    @Override
    public void showFaceFailed() {
        showResult(R.string.string_lay_click_failed_text);
    }

    /**
     * The location was refused.
     */
    @Override
    public void showLocationRefused() {
        showResult(R.string.string_lay_click_failed_text);
    }

    @Override
    public void hideRefreshing() {
    }

    @Override
    public void showError(Throwable error) {
        mProgressBar.setVisibility(View.GONE);
        // While clockCount is still -1 (verifyClock has not answered), the button stays off.
        mPunchButton.setEnabled(clockCount >= 0);
    }

    private void showResult(int resId) {
        mProgressBar.setVisibility(View.GONE);
        mResultTextView.setText(resId);
        mPunchButton.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's requests before the screen goes away.
        presenter.unsubscribeAll();
        super.onDestroy();
    }
}
