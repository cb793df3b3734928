/*
 * Opens the QR scanner as soon as it is created and routes the scan text that comes back. A plain
 * web link opens in the web view. A jump-service link, or any text that is not a link, is posted
 * to the server through ScanPresenter together with the room session's depot id. A progress dialog
 * stays up while that request runs. The presenter answers through the JumpView callbacks: showJump
 * hands the returned data to Navigator, showError closes the dialog, and both then finish the
 * activity.
 */
package com.miletro.school.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.app.RoomSession;
import com.miletro.school.presenter.ScanPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.model.JumpData;
import com.miletro.school.view.JumpView;

import me.pelsatix.android.log.Logger;

public class ScanPayCodeActivity extends Activity implements JumpView {

    private ScanPresenter presenter;
    private static final int PROGRESS_DIALOG_ID = 1000;
    // 扫码请求码
    private static final int SCAN_REQUEST_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ScanPresenter(this, this);
        // 开启扫二维码界面
        Navigator.openScanCapture(this, SCAN_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancelled scan, leaves this screen as well, since it
        // has nothing to show without scan text.
        if (resultCode != Activity.RESULT_OK) {
            onBackPressed();
            return;
        }

        String result = data.getStringExtra("result");
        // 扫描结束后,如果二维码是超链接格式(跳转链接除外),则直接跳转Web;否则发送到服务器端解析
        if (Patterns.WEB_URL.matcher(result).matches() || URLUtil.isValidUrl(result)) {
            // The check uses contains, not startsWith, so the jump address counts wherever it
            // appears in the text, for example with query parameters after it.
            if (result.contains("http://auth.campus.example/jump/url")) {
                submitScanResult(result);
            } else {
                Navigator.openX5Web(this, result, "");
                finish();
            }
        } else {
            submitScanResult(result);
        }
    }

    /**
     * 提交扫码结果到服务器端
     *
     * @param result 扫码结果
     */
    private void submitScanResult(String result) {
        showDialog(PROGRESS_DIALOG_ID);

        // The request body is a JSON string with two keys: str carries the raw scan text, and
        // depot_id carries the current room session's depot.
        JSONObject params = new JSONObject();
        params.fluentPut("str", result);
        params.fluentPut("depot_id", RoomSession.getInstance().getDepotId());
        presenter.handleScanQrcode(params.toString());
        Logger.debug("扫描结果：" + params.toString());
    }

    @Override
    public void showJump(JumpData data) {
        // 开启跳转页
        Navigator.handleJump(this, data);
        finish();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        if (id == PROGRESS_DIALOG_ID) {
            ProgressDialog progress = new ProgressDialog(this);
            // The dialog cannot be cancelled, so the user cannot dismiss it while the request
            // runs; showError dismisses it, and showJump ends the screen with finish.
            progress.setCancelable(false);
            progress.setIndeterminate(true);
            progress.setMessage(getString(R.string.string_check_scan_qrcode_progress_text));
            dialog = progress;
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public void showError(Throwable throwable) {
        // The dialog is closed before finishing; the error itself is not shown to the user here.
        dismissDialog(PROGRESS_DIALOG_ID);
        finish();
    }
}
