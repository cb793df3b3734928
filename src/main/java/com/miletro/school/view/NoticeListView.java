package com.miletro.school.view;

import com.miletro.school.model.NoticeData;

import java.util.List;

/**
 * Notices come in pages; a notice to mark read and its marking are reported on their own.
 */
public interface NoticeListView extends BaseView {

    void showNotices(List<NoticeData> notices, boolean isLastPage);

    void readNotice(int noticeId);

    void showNoticeRead();
}
