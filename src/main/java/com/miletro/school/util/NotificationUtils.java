/*
 * Answers whether the app may post notifications and opens the matching system settings screen.
 * isNotificationEnabled picks one of two reflection-based checks by SDK level: from Android O it
 * asks the notification service's areNotificationsEnabledForPackage, and below that
 * AppOpsManager.checkOpNoThrow for the post-notification op. Both checks report false when
 * reflection fails, so false can mean either disabled or undetermined. openNotificationSettings
 * starts a settings screen for result with request code 1.
 */
package com.miletro.school.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.miletro.school.app.GlobalContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通知相关工具类
 */
public class NotificationUtils {

    private static final String TAG = "NoticeUtils";
    /**
     * Member names looked up by reflection on AppOpsManager; if the platform lacks either,
     * isOpNotificationAllowed returns false.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 检查通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return areNotificationsEnabled(context);
        } else {
            return isOpNotificationAllowed(context);
        }
    }

    /**
     * 适用于Build.VERSION.SDK_INT < Build.VERSION_CODES.O
     */
    public static boolean isOpNotificationAllowed(Context context) {
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass
                    .getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                            String.class);
            Field opPostNotificationValue = appOpsClass
                    .getDeclaredField(OP_POST_NOTIFICATION);

            // OP_POST_NOTIFICATION is a static field, so the argument to get is ignored and the op
            // code itself comes back, then goes to checkOpNoThrow with the uid and package.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode, such as ignored or errored,
            // yields false.
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, e.toString());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, e.toString());
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (InvocationTargetException e) {
            Log.e(TAG, e.toString());
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
        }
        // Reached only after a logged reflection failure; unchecked exceptions are not caught and
        // reach the caller.
        return false;
    }

    /**
     * 8.0手机以上
     */
    @SuppressLint("PrivateApi")
    public static boolean areNotificationsEnabled(Context context) {
        boolean areNotificationsEnabled = false;
        try {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // getService is not public API, so it is found by name and made accessible before
            // invoking it to get the service object behind NotificationManager.
            Method getService = manager.getClass().getDeclaredMethod("getService");
            getService.setAccessible(true);
            Object object = getService.invoke(manager);

            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Method areNotificationsEnabledForPackage = object.getClass().getDeclaredMethod("areNotificationsEnabledForPackage",
                    String.class, Integer.TYPE);
            areNotificationsEnabledForPackage.setAccessible(true);
            // Any exception on the way, such as a missing method, leaves the result false.
            areNotificationsEnabled = (boolean) areNotificationsEnabledForPackage.invoke(object, pkg, uid);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return areNotificationsEnabled;
    }

    /**
     * 跳转至通知设置界面
     */
    public static void openNotificationSettings(Activity activity) {
        ApplicationInfo appInfo = activity.getApplicationInfo();
        String pkg = activity.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        try {
            // The first branch covers Lollipop and later, so the KitKat branch runs only on
            // exactly API 19, and the plain settings screen only on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                activity.startActivityForResult(intent, 1);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The package: URI uses GlobalContext's package name, not the activity's.
                intent.setData(Uri.parse("package:" + GlobalContext.getInstance().getPackageName()));
                activity.startActivityForResult(intent, 1);
            } else {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
            }
        } catch (Exception e) {
            // If the chosen intent cannot be started, the general settings screen opens with the
            // same request code 1; a failure here is not caught.
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 1);
            Log.e(TAG, e.toString());
        }
    }
}
