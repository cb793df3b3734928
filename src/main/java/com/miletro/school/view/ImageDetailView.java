package com.miletro.school.view;

import com.miletro.school.model.ImageData;

/**
 * The placeholder is shown when there is no detail image.
 */
public interface ImageDetailView extends BaseView {

    void showDetailImage(ImageData imageData);

    void showPlaceholder();
}
