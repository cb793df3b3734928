/*
 * Application subclass that sets up process-wide services and gives static access to the
 * application instance and the dependency component. attachBaseContext runs first, installing
 * multidex and the Tinker loader through Beta before onCreate. Only in the main process does
 * onCreate read the version info, initialise the X5 web view and other SDKs, and build the
 * AppComponent. Push registration, hot-fix configuration, the Android P reflection step and JPush
 * setup run in every process. Because appComponent is built only in the main process,
 * getAppComponent returns null in any other process.
 */
package com.miletro.school.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.miletro.school.inject.component.AppComponent;
import com.miletro.school.inject.component.AppComponentImpl;
import com.miletro.school.inject.module.AppModule;
import com.miletro.school.util.SdkConfigurator;
import com.miletro.school.push.JPushHelper;
import com.miletro.school.push.PushManager;
import com.tbs.x5webview.X5Initializer;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.tinker.entry.ApplicationLike;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.util.ProcessUtils;

public class GlobalContext extends Application {

    private static final String TAG = "miletro-Android";
    /**
     * Set at the start of onCreate; the UserSession and RoomSession constructors read it, so those
     * singletons must not be touched before onCreate runs.
     */
    private static GlobalContext instance;
    private static AppComponent appComponent;

    private Context mContext;
    /**
     * Stays 0, and mVersionName stays null, in secondary processes or when the package lookup
     * fails.
     */
    private int mVersionCode;
    private String mVersionName;

    private ApplicationLike tinkerApplicationLike;

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        mContext = this;

        // 关闭debug模式
        Logger.setDebug(false);

        // Secondary processes skip the version lookup, the SDK setup and the component build, but
        // still run the steps after this block.
        boolean isMainProcess = ProcessUtils.isMainProcess(this);

        if (isMainProcess) {
            initApplicationForVersionCode();

            X5Initializer.init(this);

            // SDK客户端配置
            SdkConfigurator.getInstance().initSdks(this);

            // 注入应用组件
            appComponent = AppComponentImpl.builder().appModule(new AppModule(this)).build();
        }

        // 注册推送
        PushManager.getInstance().register();

        // 应用热更新插件
        configTinker();

        //解决android Pie 上弹窗问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The reflective step runs only on API 28 and up; lower levels skip it.
            closeAndroidPDialog();
        }

        //启动极光精准推送
        JPushHelper.getInstance().init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Tinker热修复加载补丁
        MultiDex.install(this);
        // MultiDex is installed first so classes in secondary dex files can be loaded before
        // Tinker is set up.
        Beta.installTinker();
    }


    /**
     * 获取应用版本号
     */
    private void initApplicationForVersionCode() {
        try {
            // Flag 0 asks for no extra PackageInfo fields; only versionCode and versionName are
            // read.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionCode = pi.versionCode;
            mVersionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version fields keep their defaults, and the error is only printed.
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public static GlobalContext getInstance() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * 热更新插件开启关闭
     */
    private void configTinker() {
        // These Beta flags are set before Bugly.init below, so the hot-fix settings are already in
        // place when Bugly starts.
        Beta.enableHotfix = true;
        //自动下载补丁
        Beta.canAutoDownloadPatch = true;
        //自动合成补丁
        Beta.canAutoPatch = true;
        //提示用户重启
        Beta.canNotifyUserRestart = true;

        //bugly监听补丁下载成功与合成成功的提示
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
            }

            @Override
            public void onDownloadSuccess(String msg) {
            }

            @Override
            public void onDownloadFailure(String msg) {
            }

            @Override
            public void onApplySuccess(String msg) {
            }

            @Override
            public void onApplyFailure(String msg) {
            }

            @Override
            public void onPatchRollback() {
            }
        };

        /**
         * 设置开发设备，默认为false，上传补丁如果下载失败或者安装失败需要根据该
         * 接口设置的信息，找到设备自行排查.
         * true表示开发设备，此接口不会影响补丁的正常使用
         */
        Bugly.setIsDevelopmentDevice(mContext, false);

        //初始化bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 解决android P上弹窗问题
     */
    private void closeAndroidPDialog() {
        try {
            // Makes the String constructor of PackageParser$Package accessible without keeping it.
            // Any failure is printed and ignored, so the second block still runs.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            // currentActivityThread is static, so it is invoked with a null receiver and returns
            // the running ActivityThread.
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Marks the hidden-API warning as already shown on that ActivityThread instance.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
