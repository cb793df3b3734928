package com.miletro.school.view;

import com.miletro.school.model.MessageData;

import java.util.List;

/**
 * Messages are addressed by list position for marking read and deleting.
 */
public interface MessageListView extends BaseView {

    void showMessages(List<MessageData> messages, boolean addPage);

    void markRead(int position);

    void deleteMessage(int position);
}
