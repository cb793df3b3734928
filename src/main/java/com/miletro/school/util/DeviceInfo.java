/*
 * Static accessors for the default locale, the platform locale list, the OS release, model and
 * brand strings, and the telephony device ID.
 */
package com.miletro.school.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * 设备信息工具类
 */
public class DeviceInfo {

    /**
     * 获取设备语言
     */
    public static String getLanguage() {
        // Reads the default locale at each call, so a later change of the default is reflected.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取语言环境
     */
    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取品牌
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备IMEI
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Callers must handle two empty outcomes: null when the telephony service is unavailable,
        // and an empty string when READ_PHONE_STATE is not granted.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            // android6.0以下默认均已授权
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // An empty string, not null, marks a missing permission.
                return "";
            } else {
                return telephonyManager.getDeviceId();
            }
        }
        return null;
    }


}
