package com.miletro.school.presenter;

import android.content.Context;

import com.miletro.school.model.HttpResult;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.RequestParams;
import com.miletro.school.view.JumpView;

import me.pelsatix.android.util.ToastUtil;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/***
 * 扫码结果解析: 非网页链接的二维码内容交给服务器端解析成跳转
 */
public class ScanPresenter extends HttpPresenter<JumpView> {

    private static final String scanQrcodeTag = "POST_SCAN_QRCODE_TASK";

    public ScanPresenter(Context context, JumpView view) {
        super(context, view);
    }

    /***
     * 提交扫码结果
     * @param json 扫码内容 {"str": 扫描文本, "depot_id": 当前仓库id}
     */
    public void handleScanQrcode(String json) {
        // The JSON goes both as the body and as a data field.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), json);
        RequestParams params = new RequestParams();
        params.addParam("auth", userSession.getAuth());
        params.addField("data", json);
        subscribe(apiService.scanQrcode(body, params.query()), scanQrcodeTag);
    }

    @Override
    public void onResult(String tag, HttpResult result) {
        if (result.isOk()) {
            // A success under any other tag reaches no view method.
            if (tag.equals(scanQrcodeTag)) {
                // The cast holds only if the API returns a JumpData for this call; any other type
                // throws ClassCastException here.
                view.showJump((JumpData) result.getData());
            }
        } else {
            // The view closes its progress dialog and leaves the screen.
            ToastUtil.show(context, result.getMsg());
            // null is passed because the message was already shown by the toast above.
            view.showError(null);
        }
    }

}
