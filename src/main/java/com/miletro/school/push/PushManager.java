/*
 * Single access point for push. Its one instance is created by a holder class on the first
 * getInstance call. It forwards register, bind and unbind to a MiPushService and logs each bind
 * and unbind with the account and user id. openMainActivity starts MainActivity in a new task with
 * the message string as an extra.
 */
package com.miletro.school.push;

import android.content.Context;
import android.content.Intent;

import com.miletro.school.activity.MainActivity;

import me.pelsatix.android.log.Logger;

public class PushManager {

    private PushService service;

    private PushManager() {
        service = new MiPushService();
    }

    public void register() {
        service.register();
    }

    public void bindAccount(String account, String userId) {
        service.bindAccount(account, userId);
        Logger.debug("设置推送帐号和别名: " + account + " " + userId);
    }

    public void unbindAccount(String account, String userId) {
        service.unbindAccount(account, userId);
        Logger.debug("取消推送帐号和别名绑定: " + account + " " + userId);
    }

    /**
     * 通知到达打开主Activity
     */
    public void openMainActivity(Context context, String data) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("message", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static PushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the JVM's class
     * initialisation builds the instance once and only when it is first needed.
     */
    private static class InstanceHolder {

        private static PushManager instance = new PushManager();
    }
}
