// Stand-in for the JPush Android SDK's cn.jpush.android.api.JPushInterface (cn.jiguang.sdk:jpush is
// not served by the package registries here). Nothing is sent to or received from JPush's servers:
// the calls of the app do nothing, and notificationOpened (stand-in only) plays the part of the
// push server by broadcasting ACTION_NOTIFICATION_OPENED to the app's receiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    /** Action of the broadcast sent to the app's receiver when the user opens a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra fields the server attached to the notification (JSON text). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private JPushInterface() {
    }

    /** The stand-in has no log of its own, so this does nothing. */
    public static void setDebugMode(boolean enable) {
    }

    /**
     * Does nothing; the SDK's init starts its push service and registers the device with JPush.
     */
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }

    /**
     * Stand-in only: the user opened a notification. Like the SDK, it broadcasts
     * ACTION_NOTIFICATION_OPENED with EXTRA_EXTRA to the app's own receiver (declared in the
     * manifest for that action).
     */
    public static void notificationOpened(Context context, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extras);
        context.sendBroadcast(intent);
    }
}
