// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (cn.jiguang.sdk:jpush is
// not served by the package registries here). Nothing is sent to or received from JPush's servers:
// the registration id and the alias are kept in memory, and notificationOpened (stand-in only) plays
// the part of the push server by broadcasting ACTION_NOTIFICATION_OPENED to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class JPushInterface {

    /** Action of the broadcast sent to the app's receiver when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Notification text. */
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    /** Extra fields the server attached to the notification (JSON text). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String registrationId;
    private static String alias;

    private JPushInterface() {
    }

    /** The stand-in has no log of its own, so this does nothing. */
    public static void setDebugMode(boolean enable) {
    }

    /** Starts the push service; the registration id is made up here and kept for the process. */
    public static synchronized void init(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
        }
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Stand-in only: the alias last set and not deleted, or null. */
    public static synchronized String currentAlias(Context context) {
        return alias;
    }

    /**
     * Stand-in only: the user opened a notification. Like the SDK, it broadcasts
     * ACTION_NOTIFICATION_OPENED with EXTRA_ALERT and EXTRA_EXTRA to the app's own receiver
     * (declared in the manifest for that action).
     */
    public static void notificationOpened(Context context, String alert, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
