/*
 * Reports whether a call comes within 300 milliseconds of the previous call from any caller, which
 * lets taps that follow too quickly be ignored.
 */
package com.miletro.school.util;

/**
 * 防抖动,避免点击过快
 */
public class ClickGuard {

    private static long lastClickTime;

    private static final int CLICK_INTERVAL = 300;

    public static void resetClickTime() {
        lastClickTime = 0;
    }

    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = (currentTime - lastClickTime) <= CLICK_INTERVAL;
        // Stored even for a rejected tap, so steady rapid tapping stays rejected.
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
