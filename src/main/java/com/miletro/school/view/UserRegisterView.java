package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * isPasswordValid checks the password fields before the user is registered.
 */
public interface UserRegisterView extends BaseView {

    void showUploadedImage(ImageData imageData);

    /**
     * Asked before registering; it should return true only when the password fields pass their
     * checks.
     */
    boolean isPasswordValid();

    /**
     * Reports that the user has been registered.
     */
    void showRegistered();
}
