// Stand-in for the Xiaomi MiPush client SDK's com.xiaomi.mipush.sdk.PushMessageReceiver (not served by
// the package registries here): the base class of the app's receiver, declared in the manifest for
// the action MiPushClient.ACTION_RECEIVE_MESSAGE. Only the clicked-notification callback is kept.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * No onReceivePassThroughMessage or onCommandResult here, so overriding them does not compile.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String EXTRA_MESSAGE = "key_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message != null) {
            onNotificationMessageClicked(context, message);
        }
    }

    /** The user opened a notification. */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
