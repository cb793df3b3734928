package com.miletro.school.view;

import com.miletro.school.model.OtherOpinionPeopleData;

import java.util.List;

/**
 * The complaint targets, the chosen one, the uploaded image URLs and the post are told separately.
 */
public interface OpinionView extends BaseView {

    void showUploadedImages(List<String> imageUrls);

    void showPeople(List<OtherOpinionPeopleData> people);

    void showSelectedPeople(int id);

    void showComplaintPosted();
}
