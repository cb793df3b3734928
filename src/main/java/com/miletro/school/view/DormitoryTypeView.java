package com.miletro.school.view;

import com.miletro.school.model.DormitoryTypeData;

import java.util.List;

/**
 * The dormitory managers to evaluate (showDormitoryTypes), the id of the one chosen
 * (showSelectedType, from RoomManageTypeAdapter) and the evaluation posted (clearDormitoryTypes).
 * showTypeNames, the counterpart of OpinionView.showOpinions (uploaded image URLs), has no caller:
 * an evaluation carries no photos.
 */
public interface DormitoryTypeView extends BaseView {

    void showDormitoryTypes(List<DormitoryTypeData> types);

    void showTypeNames(List<String> names);

    void showSelectedType(int id);

    void clearDormitoryTypes();
}
