package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * isUploading lets a presenter check for an upload already in progress before starting another.
 */
public interface ImageUploadView extends BaseView {

    void showUploadedImage(ImageData imageData);

    boolean isUploading();

    void hideUploading();
}
