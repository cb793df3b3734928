package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * The uploaded signature image, then the agreement signed with it.
 */
public interface SignatureView extends BaseView {

    void showUploadedSign(ImageData imageData);

    /**
     * Follows showUploadedSign; the agreement is signed with the image already uploaded.
     */
    void showSigned();
}
