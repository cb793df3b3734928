package me.pelsatix.imagepicker.picker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts ImagePickerActivity for a result. The caller's onActivityResult gets request code
 * {@link #REQUEST_CODE} and, with RESULT_OK, the paths of the picked images (copies in the app's
 * cache dir) as a String ArrayList extra {@link #OUTPUT_LIST}.
 */
public final class ImagePicker {

    /**
     * Callers match this in onActivityResult, so it must not clash with their own request codes.
     */
    public static final int REQUEST_CODE = 9000;

    public static final String OUTPUT_LIST = "OutputList";

    /**
     * Keys read back by ImagePickerActivity; both sides must use the same names.
     */
    static final String EXTRA_MAX_COUNT = "maxCount";
    static final String EXTRA_MULTI_SELECT = "multiSelect";
    static final String EXTRA_SHOW_CAMERA = "showCamera";

    private ImagePicker() {}

    /**
     * Defaults: one image, no multi-select, no camera.
     */
    public static class Builder {

        private final Activity activity;
        private int maxCount = 1;
        private boolean multiSelect;
        private boolean showCamera;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The most images returned; extra picks are dropped.
         */
        public Builder setMaxCount(int maxCount) {
            // The picker screen reads values below 1 as 1.
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMultiSelect(boolean multiSelect) {
            this.multiSelect = multiSelect;
            return this;
        }

        /**
         * Also offers taking a photo with the camera.
         */
        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public void start() {
            Intent intent = new Intent(activity, ImagePickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            intent.putExtra(EXTRA_MULTI_SELECT, multiSelect);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            // The result comes back to this activity's onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }

        /**
         * Same as {@link #start()}.
         */
        public void show() {
            start();
        }
    }
}
