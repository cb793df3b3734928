package com.miletro.school.view;

import com.miletro.school.model.DescriptionData;

import java.util.List;

/**
 * The uploaded image URLs, the text descriptions and the posted repair are delivered separately.
 */
public interface DescriptionView extends BaseView {

    void showUploadedImages(List<String> imageUrls);

    void showDescriptions(List<DescriptionData> descriptions);

    void showRepairPosted();
}
