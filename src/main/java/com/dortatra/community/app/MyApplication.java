/*
 * Initializes app-wide libraries once per process. MultiDex is installed first in
 * attachBaseContext. onCreate then sets up Netroid, the ActiveAndroid database, JPush (saving its
 * registration ID in a static field), Umeng sharing and its platform keys, and finally resets the
 * StrictMode VM policy on Android 7.0 and later. Public static fields hold values shared across
 * the process.
 */
package com.dortatra.community.app;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.activeandroid.ActiveAndroid;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.dortatra.community.common.utils.Netroid;

public class MyApplication extends Application {

    public static String xiaoquid = "";
    public static String shequid = "";
    //JPush的唯一ID
    public static String registrationId = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 初始化MultiDex
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 初始化Netroid
        Netroid.init(this);

        //初始化ActiveAndroid
        ActiveAndroid.initialize(this);

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        registrationId = JPushInterface.getRegistrationID(this);//直接获取Registration ID

        //初始化友盟分享
        UMShareAPI.get(this);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET");

        // 7.0及以上重置VmPolicy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            // A builder with nothing enabled builds an empty VM policy, which replaces any earlier
            // VM-level detections.
            StrictMode.setVmPolicy(builder.build());
        }
    }

    // 是否处于调试模式
    private static final boolean isDebug = true;

    public static boolean isDebug() {
        return isDebug;
    }
}
