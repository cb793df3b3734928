/*
 * Loads notices page by page for the current user and marks single notices read, passing each
 * success to the notice-list view by its task tag. Failures of both calls only toast the server
 * message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.NoticeListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/***
 * 通知消息列表
 */

public class NoticeListPresenter extends HttpPresenter<NoticeListView> {

    private static final String noticeListTag = "GET_NOTICE_LIST";
    private static final String readNoticeTag = "GET_READ_TASK";

    public NoticeListPresenter(Context context, NoticeListView view) {
        super(context, view);
    }

    /***
     * 获取通知消息列表
     * @param page 页数
     */
    public void loadNoticeList(int page) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // page is sent as its decimal string, and the view receives is_end alongside each page's
        // items.
        params.addParam("page", String.valueOf(page));
        subscribe(apiService.getNoticeList(params.query()), noticeListTag);
    }

    /***
     * 标记通知为已读
     * @param id 通知ID
     */
    public void markNoticeRead(int id) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // The notice id goes to readNotice as its own argument, separate from the query
        // parameters, which carry only the auth token.
        subscribe(apiService.readNotice(id, params.query()), readNoticeTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(noticeListTag)) {
                view.showNotices((List) result.getData(), result.is_end());
            } else if (tag.equals(readNoticeTag)) {
                // A successful mark-as-read is reported through showNoticeRead, not by reloading
                // the list.
                view.showNoticeRead();
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
