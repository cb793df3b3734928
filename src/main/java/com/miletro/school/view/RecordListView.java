package com.miletro.school.view;

import com.miletro.school.model.RecordData;

import java.util.List;

/**
 * isLastPage tells the view whether no more records follow.
 */
public interface RecordListView extends BaseView {

    void showRecords(List<RecordData> records, boolean isLastPage);
}
