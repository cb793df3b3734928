/*
 * Fetches the clock-in history for one date string and hands the returned list to the string-list
 * view. On failure only a toast is shown, and the view itself is not notified.
 */
package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.StringListView;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;

/***
 * 列出打卡的历史记录
 */
public class ClockListPresenter extends HttpPresenter<StringListView> {

    private static final String clockListTag = "GET_CLOCK_LIST_TASK";

    public ClockListPresenter(Context context, StringListView view) {
        super(context, view);
    }

    /***
     * 获取打卡的历史记录
     * @param month 查询日期
     */
    public void loadClockList(String month) {
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addParam("date", month);
        subscribe(apiService.getClockList(params.query()), clockListTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            if (tag.equals(clockListTag)) {
                // The data is cast to a raw List without a type check, so its element type is
                // whatever the reply carried.
                view.showItems((List) result.getData());
            }
        } else {
            ToastUtil.show(context, result.getMsg());
        }
    }

}
