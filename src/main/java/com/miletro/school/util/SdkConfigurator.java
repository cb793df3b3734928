package com.miletro.school.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * SDK客户端配置: sets up the third-party SDKs the app starts with (Umeng analytics; the app key
 * comes from the manifest's UMENG_APPKEY). Called once from GlobalContext in the main process.
 */
public class SdkConfigurator {

    /**
     * Private constructor: getInstance is the only way in.
     */
    private SdkConfigurator() {
    }

    public static SdkConfigurator getInstance() {
        return SdkConfiguratorHolder.instance;
    }

    public void initSdks(Context context) {
        // 友盟统计: normal scenario, sessions counted by BaseActivity's onResume/onPause
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Keeps the SDK's debug logging off.
        MobclickAgent.setDebugMode(false);
    }

    /**
     * The holder class loads only on the first getInstance call, and class initialization makes
     * that single creation thread-safe.
     */
    private static class SdkConfiguratorHolder {
        private static SdkConfigurator instance = new SdkConfigurator();
    }
}
