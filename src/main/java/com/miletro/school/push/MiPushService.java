/*
 * Implements PushService on top of the Xiaomi push client, using the application context from
 * GlobalContext. register signs up with the app id and key only when running in the app's main
 * process. bind and unbind set or clear both an alias, which is the user id, and a user account.
 * unregister stops push for the app.
 */
package com.miletro.school.push;

import android.app.ActivityManager;
import android.content.Context;

import com.miletro.school.app.GlobalContext;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 描述:小米推送服务
 */
public class MiPushService implements PushService {

    private static final String APP_ID = "YOUR_MIPUSH_APP_ID";

    private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";

    private Context context;

    public MiPushService() {
        context = GlobalContext.getInstance();
    }

    @Override
    public void register() {
        // In any other process of the app the registration is skipped.
        if (isMainProcess()) {
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
        }
    }

    @Override
    public void bindAccount(String account, String userId) {
        MiPushClient.setAlias(context, userId, null);
        MiPushClient.setUserAccount(context, account, null);
    }

    @Override
    public void unbindAccount(String account, String userId) {
        MiPushClient.unsetAlias(context, userId, null);
        MiPushClient.unsetUserAccount(context, account, null);
    }

    @Override
    public void unregister() {
        MiPushClient.unregisterPush(context);
    }

    /**
     * Looks for this process's entry in the running-process list by pid and checks that its name
     * equals the package name, which Android gives an app's main process by default. With no
     * matching entry it returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
