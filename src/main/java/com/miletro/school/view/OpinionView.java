package com.miletro.school.view;

import com.miletro.school.model.OtherOpinionPeopleData;

import java.util.List;

/**
 * Complaint screen contract: the uploaded photos' URLs (showOpinions), whom a complaint may target
 * (showPeople), the id of the target chosen (showOpinionCount, from OtherOpinionPeopleAdapter) and
 * the complaint posted (showOpinionLoading).
 */
public interface OpinionView extends BaseView {

    void showOpinions(List<String> imageUrls);

    void showPeople(List<OtherOpinionPeopleData> people);

    void showOpinionCount(int id);

    void showOpinionLoading();
}
