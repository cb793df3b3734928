package com.miletro.school.view;

import com.miletro.school.model.DormitoryTypeData;

import java.util.List;

/**
 * Types and their display names are delivered separately; position indexes the shown list.
 */
public interface DormitoryTypeView extends BaseView {

    void showDormitoryTypes(List<DormitoryTypeData> types);

    void showTypeNames(List<String> names);

    void showSelectedType(int position);

    void clearDormitoryTypes();
}
