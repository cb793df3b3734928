// Stand-in for the Xiaomi MiPush client SDK (com.xiaomi.mipush.sdk.MiPushClient), which is not served
// by the package registries here. Nothing is sent to or received from Xiaomi's servers: aliases and
// user accounts are kept in memory, and notificationClicked (stand-in only) plays the part of the
// push server by handing a clicked notification to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    /** Action of the broadcast that the SDK sends to the app's PushMessageReceiver. */
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> userAccounts = new LinkedHashSet<>();

    private MiPushClient() {
    }

    /** Registers the app: nothing to keep here. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static synchronized void unregisterPush(Context context) {
        aliases.clear();
        userAccounts.clear();
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        // Kept at once; the SDK sends the alias to Xiaomi's servers and reports the result later
        // through onCommandResult.
        aliases.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        userAccounts.add(userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        userAccounts.remove(userAccount);
    }

    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(userAccounts);
    }

    /**
     * Stand-in only: the user opened a notification carrying this message. Like the SDK, it
     * broadcasts to the app's own PushMessageReceiver (declared in the manifest with the action
     * ACTION_RECEIVE_MESSAGE), whose onNotificationMessageClicked then gets the message.
     */
    public static void notificationClicked(Context context, MiPushMessage message) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
