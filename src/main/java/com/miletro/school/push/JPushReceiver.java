package com.miletro.school.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * 描述:极光推送接收器,用户点开通知时打开主Activity
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every other JPush broadcast reaching this receiver is ignored.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The extras the server attached to the notification are the push message itself.
            JPushHelper.getInstance().openMainActivity(context, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
    }
}
