package com.miletro.school.view;

import com.miletro.school.model.MessageData;

import java.util.List;

/**
 * A message is read by its id; the new-message count that follows is shown.
 */
public interface MessageListView extends BaseView {

    void showMessages(List<MessageData> messages, boolean isLastPage);

    void showNewMessageCount(int count);

    void readMessage(int messageId);
}
