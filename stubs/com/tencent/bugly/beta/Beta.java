// Stand-in for com.tencent.bugly.beta.Beta (Tencent Bugly upgrade / hot-patch SDK,
// com.tencent.bugly:crashreport_upgrade). Hot patching through Tinker is not rebuilt here: the
// settings are kept in these fields as the app sets them, and installTinker does nothing.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.interfaces.BetaPatchListener;

public class Beta {

    public static boolean enableHotfix;

    public static boolean canAutoDownloadPatch;

    public static boolean canAutoPatch;

    public static boolean canNotifyUserRestart;

    public static BetaPatchListener betaPatchListener;

    private Beta() {
    }

    /**
     * Does nothing; the SDK's call sets up Tinker.
     */
    public static void installTinker() {
    }
}
