/*
 * Screen contract that receives one record's detail to display.
 */
package com.miletro.school.view;

import com.miletro.school.model.RecordDetailData;

public interface RecordDetailView extends BaseView {

    void showRecordDetail(RecordDetailData recordDetail);
}
