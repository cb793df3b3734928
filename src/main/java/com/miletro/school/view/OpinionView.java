package com.miletro.school.view;

import com.miletro.school.model.OtherOpinionPeopleData;

import java.util.List;

/**
 * The opinion texts, the people and the count are delivered separately, after the loading state.
 */
public interface OpinionView extends BaseView {

    void showOpinions(List<String> opinions);

    void showPeople(List<OtherOpinionPeopleData> people);

    void showOpinionCount(int count);

    void showOpinionLoading();
}
