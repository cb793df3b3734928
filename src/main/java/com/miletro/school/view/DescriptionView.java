package com.miletro.school.view;

import com.miletro.school.model.DescriptionData;

import java.util.List;

/**
 * Images and text descriptions are delivered separately, after the loading state.
 */
public interface DescriptionView extends BaseView {

    void showDescriptionImages(List<String> images);

    void showDescriptions(List<DescriptionData> descriptions);

    void showDescriptionLoading();
}
