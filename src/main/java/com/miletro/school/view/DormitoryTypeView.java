package com.miletro.school.view;

import com.miletro.school.model.DormitoryTypeData;

import java.util.List;

/**
 * Types and their display names are delivered separately; the chosen type comes by its id.
 */
public interface DormitoryTypeView extends BaseView {

    void showDormitoryTypes(List<DormitoryTypeData> types);

    void showTypeNames(List<String> names);

    void showSelectedType(int id);

    void showEvaluationPosted();
}
