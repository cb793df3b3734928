/*
 * Loads one record's detail by id and type, with the auth token, and gives the parsed
 * RecordDetailData to the view. A failure only shows the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RecordDetailData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.RecordDetailView;

import me.pelsatix.android.util.ToastUtil;

/***
 * 记录详情
 */
public class RecordDetailPresenter extends HttpPresenter<RecordDetailView> {

    private static final String detailTag = "GET_RECORD_DETAIL_TASK";

    public RecordDetailPresenter(Context context, RecordDetailView view) {
        super(context, view);
    }

    /***
     * @param id   记录 id
     * @param type 记录类别: repair, complaint 或 dormitory
     */
    public void loadRecordDetail(int id, String type) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        // The id is sent as its decimal text, so 42 becomes "42".
        params.addParam("id", String.valueOf(id));
        params.addParam("type", type);
        subscribe(apiService.getRecordDetail(params.query()), detailTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            // Only one request uses this presenter, so the tag is not checked.
            view.showRecordDetail((RecordDetailData) result.getData());
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
