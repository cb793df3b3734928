/*
 * Starts a runtime permission request and interprets the result that later arrives in
 * onRequestPermissionsResult.
 */
package com.miletro.school.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 权限申请处理器
 *
 */
public class PermissionRequester {

    /**
     * Returns true when work can go on at once, below Android M or with checkedPermission granted;
     * otherwise it starts the request and returns false, and the answer arrives later under
     * requestCode.
     */
    public boolean requestPermission(Activity activity, String checkedPermission,
                                     String[] allPermissions, int requestCode) {
        // 申请所需权限
        boolean result = true;

        // 只检查一个权限,未授予时才申请整组权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean onceIsGranted = ContextCompat.checkSelfPermission(activity,
                    checkedPermission) == PackageManager.PERMISSION_GRANTED;
            // 判断是否需要请求权限
            if (!onceIsGranted) {
                ActivityCompat.requestPermissions(activity, allPermissions, requestCode);
                result = false;
            }
        }
        return result;
    }

    /**
     * A request code other than the expected one gives true. For a match, empty grantResults gives
     * false, and one granted entry suffices, so [GRANTED, DENIED] gives true.
     */
    public boolean checkRequestResult(int requestCodeArg, int requestCode, int[] grantResults) {

        if (requestCodeArg == requestCode) {
            return grantResults.length > 0 && containsValue(grantResults, PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }

    public static boolean containsValue(int[] array, int targetValue) {

        boolean bContain = false;
        for (int i : array) {
            if (i == targetValue) {
                bContain = true;
                break;
            }
        }
        return bContain;
    }

}
