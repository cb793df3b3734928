/*
 * Fetches the repair types without an auth token and passes the list to showRepairTypes. A failure
 * only shows the server message.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.RepairTypeListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/***
 * 报修类型
 */
public class RepairTypePresenter extends HttpPresenter<RepairTypeListView> {

    private static final String typeTag = "GET_REPAIR_TYPE_TASK";

    public RepairTypePresenter(Context context, RepairTypeListView view) {
        super(context, view);
    }

    public void loadRepairTypes() {
        RequestParams params = new RequestParams();
        subscribe(apiService.getRepairTypes(params.query()), typeTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            // The data is cast to a raw List, so its element type is whatever the response was
            // parsed into.
            view.showRepairTypes((List) result.getData());
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }
}
