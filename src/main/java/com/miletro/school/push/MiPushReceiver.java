package com.miletro.school.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

/**
 * 描述:小米推送接收器,用户点开通知时打开主Activity
 */
public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Only clicks are overridden here; the other receiver callbacks keep the base class behaviour.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // The content is the push message the server sent with the notification.
        PushManager.getInstance().openMainActivity(context, message.getContent());
    }
}
