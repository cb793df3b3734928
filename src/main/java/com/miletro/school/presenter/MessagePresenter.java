/*
 * Loads a paged message list filtered by jump type and fetches a message's read status, which
 * returns a new-message count. Both requests send the auth token. onResult passes the list with
 * its end-of-list flag, or the count parsed from a JSON string, to MessageListView. Any failure
 * only toasts the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.MessageListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class MessagePresenter extends HttpPresenter<MessageListView> {
    private static final String messageTask = "GET_MESSAGE_TASK";
    private static final String readStatusTask = "GET_READ_STATUS";

    public MessagePresenter(Context context, MessageListView messageListView) {
        super(context, messageListView);
    }

    public void loadMessages(int page, String jumpType) {
        RequestParams params = new RequestParams();
        params.addParam("jump_type", jumpType);
        params.addParam("page", String.valueOf(page));
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getMessages(params.query()), messageTask);
    }

    public void loadReadStatus(int messageId) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        subscribe(apiService.getReadStatus(messageId, params.query()), readStatusTask);
    }


    @Override
    public void onResult(String tag, HttpResult httpResult) {
        if (httpResult.isOk()) {
            if (tag.equals(messageTask)) {
                view.showMessages((List) httpResult.getData(), httpResult.is_end());
            } else if (tag.equals(readStatusTask)) {
                // Read status arrives as a JSON string; fastjson's getIntValue gives 0 when
                // new_msg_num is missing.
                JSONObject result = JSON.parseObject((String) httpResult.getData());
                int newMsgNum = result.getIntValue("new_msg_num");

                view.showNewMessageCount(newMsgNum);
            }
        } else {
            // Failures leave the view untouched; nothing here resets paging or shows an empty
            // state.
            ToastUtil.show(context, httpResult.getMsg());
        }
    }
}
