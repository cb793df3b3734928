package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * The uploaded avatar image, then the user updated with it.
 */
public interface UserDetailView extends BaseView {

    /**
     * Comes after showUploadedFace, once the user has been saved with the new image.
     */
    void showUserUpdated();

    void showUploadedFace(ImageData imageData);
}
