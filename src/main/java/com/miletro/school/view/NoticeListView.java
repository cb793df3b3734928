package com.miletro.school.view;

import com.miletro.school.model.NoticeData;

import java.util.List;

/**
 * Notices come in pages; unread count and the empty state are reported on their own.
 */
public interface NoticeListView extends BaseView {

    void showNotices(List<NoticeData> notices, boolean previousPage);

    void showUnreadCount(int unreadCount);

    void showEmptyNotices();
}
