/*
 * Screen contract that is given one depot and, separately, a list of depot entries.
 */
package com.miletro.school.view;

import com.miletro.school.model.DepotData;
import com.miletro.school.model.DepotList;

import java.util.List;

public interface DepotView extends BaseView {

    void showDepot(DepotData depot);

    void showDepotList(List<DepotList> depotList);
}
