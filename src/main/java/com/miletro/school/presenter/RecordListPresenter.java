/*
 * Loads one page of the signed-in user's records of the given type. The rows go to the view
 * together with the server's end-of-list flag. A failure shows the server message and passes the
 * result code on.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.RecordListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/***
 * 报修、投诉、宿管评价记录列表
 */
public class RecordListPresenter extends HttpPresenter<RecordListView> {

    private static final String recordTag = "GET_RECORD_LIST_TASK";

    public RecordListPresenter(Context context, RecordListView view) {
        super(context, view);
    }

    /***
     * @param type 记录类别: repair, complaint 或 dormitory
     * @param page 页数
     */
    public void loadRecords(String type, int page) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("type", type);
        // The page number is sent as its decimal text; the caller chooses and advances it.
        params.addParam("page", String.valueOf(page));
        subscribe(apiService.getRecords(params.query()), recordTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            // is_end tells the view whether this page is the last one, so it can stop asking for
            // more.
            view.showRecords((List) result.getData(), result.is_end());
        } else {
            ToastUtil.show(context, result.getMsg());
            // After the toast, the result code goes to the shared logoutIfNotLogin check.
            logoutIfNotLogin(result.getCode());
        }
    }
}
