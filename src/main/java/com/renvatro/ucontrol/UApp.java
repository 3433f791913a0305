/*
 * Application object that sets up the app's libraries and tracks whether it is in the foreground.
 * onCreate installs the default EventBus and the consent flag, then runs appInit() only when the
 * stored "agree" preference is true; appInit() starts push and the database in every process but
 * the rest only in the process named after the application id. Start-up settings and an activity
 * list are kept in static fields for app-wide access. A lifecycle callback counts started
 * activities to flip the background flag and tell Sip and USecurity when the app leaves or
 * returns.
 */
package com.renvatro.ucontrol;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.utils.DPLog;
import com.e.library.utils.ELanguage;
import com.e.library.utils.ESPUtils;
import com.obderix.sdk.ObdeRix;
import com.hjq.permissions.XXPermissions;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.obderix.HiControllerActivity;
import com.renvatro.ucontrol.security.USecurity;
import com.renvatro.ucontrol.utils.ForegroundCheck;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.UService;
import com.socks.library.KLog;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class UApp extends LitePalApplication {

    private static final String TAG = "UApp";

    private boolean background;
    /**
     * Set in onCreate; with() returns null before that.
     */
    private static UApp mInstance;
    private static Context mContext;
    private static int themeType;
    private static int muiType;
    private static int synImage;
    private static String alias = "";

    /**
     * 不可按键操作的页面
     * 1主页
     * 0登录、注册
     */
    private static int isMenuPage = 1;
    /**
     * Activities added through addActivity, finished together by clearActivity.
     */
    private static List<Activity> mListActivity = new ArrayList<>();
    /**
     * Started minus stopped activities; zero means none is visible.
     */
    private int mActivityCount = 0;

    public UApp() {
        background = false;
    }

    public static void addActivity(Activity activity) {
        mListActivity.add(activity);
    }

    public static void clearActivity() {
        if (mListActivity != null) {
            // Finishes each tracked activity, then empties the list so a later call does not
            // finish them again.
            for (Activity activity : mListActivity) {
                activity.finish();
            }
            mListActivity.clear();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mInstance = this;
        try {
            // The generated index lets EventBus find subscriber methods without reflection.
            EventBus.builder().addIndex(new EventBusIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // Installed once per process; a later application instance keeps it.
        }
        XGPushConfig.setAutoInit(false);
        // Data collection is allowed only when the user has agreed, read from the same preference
        // that gates appInit().
        JCollectionAuth.setAuth(this, ESPUtils.getBoolean(this, "agree", false));
        if (ESPUtils.getBoolean(this, "agree", false)) {
            // Without consent appInit() does not run here and must be called later for the
            // libraries to start.
            appInit();
        }
    }

    public void appInit() {
        ForegroundCheck.init(this);
        //极光推送
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        //数据库
        LitePal.initialize(this);
        // A null name, from an empty process list or no matching pid, skips the main-process
        // block.
        String processName = process(UApp.this);
        // Any other process of the app gets only the setup above.
        if (TextUtils.equals(BuildConfig.APPLICATION_ID, processName)) {
            register();
            //配置数据库
            UDatabase.with();
            KLog.init(BuildConfig.DEBUG, "AppLog");
            UControl.with().init();
            ObdeRix.install(this);
            ObdeRix.setControllerActivity(HiControllerActivity.class);
            fragmentation();
            ELanguage.onCreate(this);
            // Theme, image sync and UI mode are cached once here; later preference changes reach
            // the getters only through setSynImage, the one setter among the three.
            themeType = ESPUtils.getInt(this, "ucontrol_theme", 0);
            synImage = ESPUtils.getInt(this, "ucontrol_syn_image", 0);
            muiType = ESPUtils.getInt(this, "ucontrol_mui", 0);
            CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG);
            // The camera SDK is set up here, not only on a network-change broadcast.
            EZUtils.init();
            DPLog.setLogPrint(BuildConfig.DEBUG);
            XXPermissions.setScopedStorage(true);
        }
    }

    private void fragmentation() {
        Fragmentation.builder()
                .stackViewMode(Fragmentation.BUBBLE)
                .debug(BuildConfig.DEBUG)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        CrashReport.postCatchedException(e);
                    }
                })
                .install();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ELanguage.onConfigChanged(this);
    }

    @Override
    public void onTerminate() {
        UService.unsubscribe(this);
        UControl.with().close();
        Log.i(TAG, "onTerminate");
        super.onTerminate();
    }

    public static Context app() {
        return mContext;
    }

    public synchronized static UApp with() {
        return mInstance;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so with no stored password a null argument
     * matches.
     */
    public boolean checkPassword(String password) {
        String psw = ESPUtils.getString(this, "password");
        return TextUtils.equals(psw, password);
    }

    /**
     * Looks up this pid among running processes and returns its name, or null when not found.
     */
    private String process(Context context) {
        List<ActivityManager.RunningAppProcessInfo> infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (infos == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo appProcess : infos) {
            if (appProcess.pid == android.os.Process.myPid() && appProcess.processName != null)
                return appProcess.processName;
        }
        return null;
    }

    public boolean isBackground() {
        return background;
    }

    public static int getThemeType() {
        return themeType;
    }

    public static int getMuiType() {
        return muiType;
    }

    /**
     * Stored as an int; only 1 means enabled.
     */
    public static boolean isSynImage() {
        return synImage == 1;
    }

    public static void setSynImage(int synImage0) {
        synImage = synImage0;
    }

    public static String getAlias() {
        return alias;
    }

    public static void setAlias(String alias) {
        UApp.alias = alias;
    }

    public static int getIsMenuPage() {
        return isMenuPage;
    }

    public static void setIsMenuPage(int isMenuPage) {
        UApp.isMenuPage = isMenuPage;
    }

    private void register() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ELanguage.onCreate(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resume that follows a return from the background clears the flag once and
                // tells Sip and USecurity; resumes while already in the foreground do nothing.
                if (background) {
                    background = false;
                    Sip.with().setBackground(background);
                    USecurity.onActivity(activity);
                    Log.i(TAG, "应用由后台进入前端");
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mActivityCount += 1;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mActivityCount -= 1;
                // E.g. A started (1), B started (2), A stopped (1), B stopped (0): only the last
                // stop marks the app as in the background.
                if (mActivityCount <= 0) {
                    background = true;
                    Sip.with().setBackground(background);
                    Log.i(TAG, "应用进入后台");
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

        });
    }
}
