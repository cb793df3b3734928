/*
 * Wraps the JPush SDK behind one eagerly built instance. init starts the SDK with debug mode on.
 * setAlias and deleteAlias pass straight through with the caller's sequence number.
 * openMainActivity launches MainActivity carrying a message string.
 */
package com.miletro.school.push;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.miletro.school.activity.MainActivity;

/**
 * 描述:极光推送辅助类
 */
public class JPushHelper {

    private static JPushHelper instance = new JPushHelper();

    private JPushHelper() {

    }

    public static JPushHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Debug mode is switched on before the SDK is initialised.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
    }

    public void setAlias(Context context, int sequence, String alias) {
        JPushInterface.setAlias(context, sequence, alias);
    }

    public void deleteAlias(Context context, int sequence) {
        JPushInterface.deleteAlias(context, sequence);
    }

    /**
     * 通知到达打开主Activity
     */
    public void openMainActivity(Context context, String data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("message", data);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as a receiver or a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
