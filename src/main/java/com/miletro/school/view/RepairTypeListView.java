/*
 * Screen contract that receives the list of repair types to show.
 */
package com.miletro.school.view;

import com.miletro.school.model.RepairTypeData;

import java.util.List;

public interface RepairTypeListView extends BaseView {

    void showRepairTypes(List<RepairTypeData> repairTypes);
}
