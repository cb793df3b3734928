package com.miletro.school.view;

import com.miletro.school.model.RecordData;

import java.util.List;

/**
 * isEnd tells the view that the records are the last page.
 */
public interface RecordListView extends BaseView {

    void showRecords(List<RecordData> records, boolean isEnd);
}
