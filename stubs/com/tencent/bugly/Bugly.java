// Stand-in for com.tencent.bugly.Bugly (Tencent Bugly crash report + upgrade SDK,
// com.tencent.bugly:crashreport_upgrade). The real SDK starts network reporting and background
// threads on init, which is not wanted in local and Robolectric runs; crash reporting and the
// update check are not rebuilt here, so both calls do nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    /**
     * Does nothing; the SDK's init starts crash reporting.
     */
    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
    }
}
