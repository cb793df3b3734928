package me.pelsatix.imagepicker.picker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Windowless screen started by ImagePicker.Builder: it asks the platform for images (and, if
 * asked to, offers the camera as well), copies each picked image into the cache dir and answers
 * with their paths under ImagePicker.OUTPUT_LIST.
 */
public class ImagePickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;
    private static final String STATE_CAMERA_URI = "cameraUri";

    /**
     * MediaStore entry the camera writes its photo into; null when the camera is not offered.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the earlier request is still open, so none is started again; only
        // cameraUri is restored so a camera photo can still be found.
        if (savedInstanceState != null) {
            // the platform picker is already running
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        // Limits the answers to content that can be opened as a stream, which copyToCache needs.
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_MULTI_SELECT, false)) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent request = pick;
        if (getIntent().getBooleanExtra(ImagePicker.EXTRA_SHOW_CAMERA, false)) {
            Intent camera = createCameraIntent();
            if (camera != null) {
                // The chooser lists the apps for pick, with the camera offered alongside them.
                request = Intent.createChooser(pick, null);
                request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
            }
        }
        try {
            startActivityForResult(request, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            // Nothing can handle the request, so the MediaStore entry made for the camera is
            // removed before cancelling.
            deleteCameraEntry();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The photo goes to a new MediaStore entry, a content Uri the camera app may write to. Returns
     * null when there is no camera app or the entry cannot be made (no storage permission).
     */
    private Intent createCameraIntent() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checked before inserting, so no MediaStore entry is made when no app can take the photo.
        if (camera.resolveActivity(getPackageManager()) == null) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri == null) {
            return null;
        }
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The camera app writes through this content Uri, so it needs these grants.
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return camera;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this cameraUri is lost if the activity is recreated while the camera runs, and
        // the photo could not be found.
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            picked = getPickedUris(data);
            // a camera answer carries no image Uri of its own; the photo is in cameraUri
            if (picked.isEmpty() && cameraUri != null) {
                picked.add(cameraUri);
            }
        }
        // A missing, zero or negative max count still returns one image.
        int maxCount = Math.max(1, getIntent().getIntExtra(ImagePicker.EXTRA_MAX_COUNT, 1));
        ArrayList<String> paths = new ArrayList<>();
        // Stops once maxCount copies have succeeded; a failed copy takes no slot, so a later pick
        // can fill it.
        for (int i = 0; i < picked.size() && paths.size() < maxCount; i++) {
            try {
                // The index keeps file names apart when several copies fall in the same
                // millisecond.
                paths.add(copyToCache(picked.get(i), i));
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        // Must follow the copy, which reads the photo through cameraUri; it runs on every answer,
        // cancel included.
        deleteCameraEntry();
        if (paths.isEmpty()) {
            // Also reached when every copy failed, so the caller never gets RESULT_OK with an
            // empty list.
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putStringArrayListExtra(ImagePicker.OUTPUT_LIST, paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private static List<Uri> getPickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        // Multiple picks arrive in ClipData; getData() is used only when ClipData gave nothing, so
        // one image is not listed twice.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * Copies the image behind uri to cache/imagepicker and returns the file's path.
     */
    private String copyToCache(Uri uri, int index) throws IOException {
        File dir = new File(getCacheDir(), "imagepicker");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // Unknown MIME types fall back to jpg, the type given to the camera entry.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (extension != null ? extension : "jpg"));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The MediaStore entry made for the camera is only a carrier; the photo lives on as the copy
     * in the cache dir.
     */
    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                // The result does not depend on this, so a failed delete is only swallowed.
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException e) {
                // ignored
            }
            cameraUri = null;
        }
    }
}
