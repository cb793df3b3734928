package com.miletro.school.view;

import com.miletro.school.model.RecordData;

import java.util.List;

/**
 * previousPage tells the view whether the records continue earlier results.
 */
public interface RecordListView extends BaseView {

    void showRecords(List<RecordData> records, boolean previousPage);
}
