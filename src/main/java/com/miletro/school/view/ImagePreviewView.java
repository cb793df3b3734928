package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * The loading state comes before the preview image.
 */
public interface ImagePreviewView extends BaseView {

    void showPreviewLoading();

    void showPreviewImage(ImageData imageData);
}
