/*
 * Starts and tears down demo mode. launcher() writes the fixed demo credentials and the demo flag
 * into preferences and sets them in UConfig. It seeds the database from the demo.json asset when
 * no demo account row exists, then opens MainActivity. isDemo() reads the flag that UConfig and
 * UHandler check, and clear() deletes the demo rows and the stored UI hash.
 */
package com.renvatro.ucontrol;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.e.library.activity.EBaseActivity;
import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.Account;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.ws.UControl;
import com.tencent.bugly.crashreport.CrashReport;

public class UDemo {
    private static final String TAG = "UDemo";

    public static void launcher(EBaseActivity context) {
        try {
            ESPUtils.setString(context, "main_account", "android_demo");
            ESPUtils.setString(context, "sub_account", "android");
            ESPUtils.setString(context, "password", "android");
            ESPUtils.setboolean(context, "child_login", false);
            ESPUtils.setboolean(context, "local_login", false);
            ESPUtils.setboolean(context, "demo", true);

            UConfig.with().whenLoginClick("android_demo", "android");

            Cursor cursor = UDatabase
                    .with()
                    .accountDao()
                    .query("android_demo", "android");
            // The cursor is closed in both branches before further database work.
            if (cursor.moveToFirst()) {
                cursor.close();
                UConfig.with().whenLoginClick("android_demo", "android");
                Log.i(TAG, "demo 数据已存在，直接进入APP");

            } else {
                cursor.close();
                Log.i(TAG, "demo 数据不存在，新增demo账号，解析JSON数据并保存至数据库");

                Account account = new Account();
                account.account = "android_demo";
                account.childAccount = "android";
                account.password = account.account;
                // An empty ext makes UConfig.onMainActivityCreate() select the first pi row.
                account.ext = "{}";
                UDatabase.with().accountDao().insert(account);

                // Parsing the asset fills the tables for the demo account.
                EResponse response = EResponse.toResponse(FileUtils.assets(context, "demo.json"));
                UControl.with().cloud().parser().demo(response.getObject());
            }

            context.toActivity(MainActivity.class);
            context.defaultFinish();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public static boolean isDemo(Context context) {
        return ESPUtils.getBoolean(context, "demo", false);
    }

    public static boolean isDemo(Fragment fragment) {
        return isDemo(fragment.getContext());
    }

    public static void clearDemo(Context context) {
        ESPUtils.setboolean(context, "demo", false);
    }

    public static void clear() {

        String account = "android_demo";
        String childAccount = "android";
        // Matches the account-plus-child key UConfig uses for its UI hash, so the next
        // isPiDataChanged() treats the data as new. The demo flag stays set; clearDemo() resets
        // it.
        String md5 = account + childAccount;
        ESPUtils.setString(UApp.app(), md5, null);


        UDatabase.with().accountDao().delete(account, childAccount);
        UDatabase.with().piDao().delete(account, childAccount);
        UDatabase.with().roomDao().delete(account, childAccount);
        UDatabase.with().deviceDao().delete(account, childAccount);
        UDatabase.with().menuDao().delete(account, childAccount);
    }

}
