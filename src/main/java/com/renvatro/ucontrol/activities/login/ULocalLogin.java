/*
 * Logs a user in against a local hub reached over a local WebSocket, and later keeps the cached UI
 * layout in step with that hub. When a connection-status broadcast reports a connection, the login
 * flag decides between downloading the UI zip for a full credential check and first asking the hub
 * for the zip's MD5 over the socket. The zip's first entry is parsed as JSON, the username and the
 * MD5 of the password are compared with what was typed or stored, and the UI data is handed on
 * only when the zip's MD5 differs from the one cached in the config table. A status of 0, or a
 * broadcast sent from elsewhere, shows a disconnection dialog that the user can silence through a
 * shared-preferences flag.
 */
package com.renvatro.ucontrol.activities.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UBroadcast;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.ULocalWebSocket;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.DownloadBuilder;
import com.renvatro.ucontrol.ws.io.DownloadFromLocal;
import com.renvatro.ucontrol.ws.io.Uio;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Supplies the local path to Login through its hooks; mMainAccount, mChildAccount, mPassword,
 * mLoading and mActivity are fields of the parent.
 */
public class ULocalLogin extends Login {

    /**
     * 收到该广播时弹出本地连接断开提示框
     */
    private static final String ACTION_ALERT_DIALOG = "local_login_alert_dialog";
    //这两个变量是长链接配置
    private String uid, host;
    /**
     * True for a login, false for a background check; the receiver reads it on each connection to
     * choose download() or query(). onLogin and loginOnly set it to true, queryOnly and query set
     * it to false.
     */
    private boolean login = true;

    /**
     * Created and registered in onCreate; unregistered after a successful login and in onDestroy.
     */
    private BroadcastReceiver receiver;
    /**
     * Shared-preferences key that is true once the dialog's checkbox is ticked; each successful
     * login resets it to false.
     */
    private static final String KEY_DO_NOT_ALERT = "local_login_do_not_alert";
    /**
     * Built on first use by alert() and reused after that, so repeated disconnects reuse one
     * dialog.
     */
    private AlertDialog mDialog = null;

    public ULocalLogin(Activity activity) {
        super(activity);
    }

    public static ULocalLogin of(Activity activity) {
        return new ULocalLogin(activity);
    }

    @Override
    public void onCreate() {
        // Handles two actions: connection status from the local socket, and the dialog request
        // sent by broadcast().
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (TextUtils.equals("action_connect_status", action)) {
                    int status = intent.getIntExtra("status", 0);
                    if (status == 1) {
                        String ip = intent.getStringExtra("ip");
                        if (TextUtils.isEmpty(host) && !TextUtils.isEmpty(ip)) {
                            host = String.format("ws://%s:3001", ip);
                        }
                        // During a login the zip is downloaded at once; otherwise only its MD5 is
                        // queried, so the zip is fetched only when the hub reports a different
                        // one.
                        if (login) {
                            download();
                        } else {
                            query();
                        }
                    } else if (status == 0) {
                        // Status 0 ends a pending login: the spinner is hidden, the dialog is
                        // shown if allowed, and the timeout message is reported. Any other status
                        // value is ignored.
                        if (mLoading != null && mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                        alert();
                        loginFailure(R.string.local_login_ws_timeout);
                    }
                } else if (TextUtils.equals(ACTION_ALERT_DIALOG, action)) {
                    alert();
                }
            }
        };

        // Both actions go through LocalBroadcastManager, so only senders inside this app reach the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ALERT_DIALOG);
        filter.addAction("action_connect_status");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(receiver, filter);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    protected boolean localLogin() {
        return true;
    }

    @Override
    protected void onLogin() {
        // Sets up the child account and the socket, then downloads now if already connected, or
        // else after the status-1 broadcast handled in onCreate.
        login = true;
        String password = Utils.MD5(mPassword);
        // The child account is the main account, a hyphen and the password's MD5; account "home"
        // with MD5 "abc" gives "home-abc".
        mChildAccount = mMainAccount + "-" + password;
        UConfig.with().whenLoginClick(mMainAccount, mChildAccount);
        ULocalWebSocket localWebSocket = UControl.with().local();
        Log.i("520","host==="+host);
        localWebSocket.host(host).uid(uid);
        if (!localWebSocket.isConnected()) {
            localWebSocket.connect();
        } else {
            download();
        }
    }

    @Override
    protected void onDelete(String pswMd5) {
    }

    @Override
    protected void onLoginSuccessful() {
        // Publishes uid to UConfig, broadcasts "destroy" to any listener, and unregisters the
        // receiver so later status changes no longer start downloads or queries.
        UConfig.with().pi_uid = uid;
        final Intent intent = new Intent();
        intent.setAction("destroy");
        LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(receiver);
    }

    private void download() {

        // Fetches the UI zip with a 30000L argument; on success the parsed JSON goes to login(),
        // which treats a null result from unzip as a UI error.
        Download.downloader().priorityDownload(
                "renvatroUI.zip", 30000L, new Uio.IOListener() {
                    @Override
                    public void successful(File file) {
                        JsonObject object = unzip(file);
                        Log.e("downLoad",String.valueOf(object));
                        login(object);
                    }

                    @Override
                    public void failure(int code, int errorCode) {
                        // Failure code 3 maps to the "UI does not exist" message; for any other
                        // code, errorCode is passed unchanged to loginFailure.
                        if (code == 3) {
                            loginFailure(R.string.local_login_ui_not_exist);
                        } else {
                            loginFailure(errorCode);
                        }
                    }
                });
    }
    public void loginOnly() {
        login = true;
        // Resets UBroadcast.STATUS_LAST to -1 and picks the login branch for the next connection
        // broadcast.
        UBroadcast.STATUS_LAST=-1;
    }

    public void queryOnly() {
        // Restores the saved credentials, so the later MD5 lookup and credential recheck use the
        // same account, child account and uid the data was stored under.
        mMainAccount = ESPUtils.getString(mActivity, "main_account");
        mChildAccount = ESPUtils.getString(mActivity, "sub_account");
        mPassword = ESPUtils.getString(mActivity, "password");

        UConfig.with().whenLoginClick(mMainAccount, mChildAccount);
        uid = UConfig.with().uid();
        login = false;
    }

    public void query() {
        login = false;
        ULocalWebSocket localWebSocket = UControl.with().local();
        // Returns quietly when not connected; because login is already false, the receiver calls
        // query again once status 1 arrives.
        if (!localWebSocket.isConnected()) {
            return;
        }
        // The request has the form {"queryFileMD5":{"fileName":"renvatroUI.zip"}}.
        JsonObject queryFileMD5 = new JsonObject();
        queryFileMD5.addProperty("fileName", "renvatroUI.zip");

        JsonObject object = new JsonObject();
        object.add("queryFileMD5", queryFileMD5);

        localWebSocket.sendCommand(object);
    }

    /**
     * Handles the hub's answer to query(), delivered by EventBus on the main thread; each guard
     * below returns silently, so unrelated command responses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (!response.equalsAction("sendCommand")) {
            return;
        }
        JsonObject object = response.getObject();
        if (!object.has("queryFileMD5")) {
            return;
        }

        JsonObject queryFileMD5 = object.get("queryFileMD5").getAsJsonObject();
        if (!queryFileMD5.has("fileName")) {
            return;
        }
        if (!TextUtils.equals("renvatroUI.zip", queryFileMD5.get("fileName").getAsString())) {
            return;
        }

        // A retCode in the reply means the hub reported no such file; it is only logged.
        if (queryFileMD5.has("retCode")) {
            log("UI不存在;code = " + queryFileMD5.get("retCode").getAsInt());
            return;
        }
        String fileMD5 = queryFileMD5.get("fileMD5").getAsString();
        // If the hub's MD5 matches the one cached for this account and uid, the saved UI is
        // current and nothing is downloaded.
        if (isEqualsMd5(fileMD5)) {
            return;
        }

        Download.downloader().priorityDownload(
                "renvatroUI.zip", 30000L, new Uio.IOListener() {
                    @Override
                    public void successful(File file) {
                        JsonObject object = unzip(file);
                        Log.e("downLoad",String.valueOf(object));
                        // unzip returns null on any read or parse error; unlike login(), this
                        // background check reports nothing to the user.
                        if (object == null) {
                            return;
                        }
                        //中控修改了该用户名或密码时，
                        //退出该用户
                        String username = object.get("username").getAsString();
                        String password = object.get("password").getAsString();
                        // The hub's password is compared with the MD5 of the stored plain
                        // password; a mismatch in either value logs the user out with code 47.
                        if (!TextUtils.equals(mMainAccount, username) || !TextUtils.equals(Utils.MD5(mPassword), password)) {
                            log("账号名或密码已被修改，请重新登录");
                            logout(mActivity, 47);
                            return;
                        }
                        // uiData must be a non-null object containing "room" before anything is
                        // saved.
                        if (!object.has("uiData") || object.get("uiData").isJsonNull()) {
                            log("UI错误");
                            return;
                        }
                        if (object.get("uiData").getAsJsonObject().has("room")) {
                            save(object);
                        } else {
                            log("区域数据错误");
                        }
                    }

                    @Override
                    public void failure(int code, int errorCode) {
                        // Uses the same mapping as the login download: code 3 gives the "UI does
                        // not exist" message, any other code passes errorCode through.
                        if (code == 3) {
                            loginFailure(R.string.local_login_ui_not_exist);
                        } else {
                            loginFailure(errorCode);
                        }
                    }
                });
    }

    /**
     * Checks run in order: null, username, password MD5, uiData, room. The first failure reports
     * its own message and stops, so only a fully valid package reaches save and loginSuccess.
     */
    private void login(JsonObject object) {
        if (object == null) {
            loginFailure(R.string.local_login_ui_exception);
            return;
        }
        String username = object.get("username").getAsString();
        if (!TextUtils.equals(mMainAccount, username)) {
            loginFailure(R.string.local_login_username_error);
            return;
        }
        String md5 = Utils.MD5(mPassword);
        String password = object.get("password").getAsString();
        if (!TextUtils.equals(md5, password)) {
            loginFailure(R.string.local_login_password_error);
            return;
        }

        if (!object.has("uiData") || object.get("uiData").isJsonNull()) {
            loginFailure(R.string.local_login_ui_exception);
            return;
        }

        if (object.get("uiData").getAsJsonObject().has("room")) {
            save(object);
            loginSuccess();
            // A fresh login turns the disconnection dialog back on if the user had silenced it.
            ESPUtils.setboolean(mActivity, KEY_DO_NOT_ALERT, false);
        } else {
            loginFailure(R.string.local_login_room_exception);
        }
    }

    /**
     * Requests the UI through the local socket's own downloader with caching off and passes
     * results to the given listener.
     */
    private void download(DownloadBuilder.DownloadListener listener) {
        DownloadBuilder builder = new DownloadFromLocal()
                .ui().cache(false);
        UControl.with().local().downloader.download(builder, listener);
    }

    /**
     * Returns the package JSON, with defaults and ui_md5 added, or null after any exception; both
     * the zip and the stream are closed in finally.
     */
    private JsonObject unzip(File file) {
        InputStream is = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(file, "UTF-8");

            // Only the first entry is read; an archive with no entries throws here and ends in the
            // catch, returning null.
            ZipEntry entry = zipFile.getEntries().nextElement();
            StringBuilder builder = new StringBuilder();
            // The entry is read only when it reports a positive size; otherwise the text stays
            // empty, cannot parse to an object, and falls into the catch.
            if (entry.getSize() > 0) {
                is = zipFile.getInputStream(entry);
                InputStreamReader isr = new InputStreamReader(is, "UTF-8");
                // Reads up to 1024 chars at a time and appends only the count actually read, until
                // read returns -1.
                char[] buffer = new char[1024];
                int len;
                while ((len = isr.read(buffer)) != -1) {
                    builder.append(buffer, 0, len);
                }
            }

            StringBuilder result = new StringBuilder();
            result.append("--------------------------------------下载文件成功 UI解压成功--------------------------------------");
            result.append("\n");
            result.append("文件名：").append(entry.getName());
            result.append("\n");
            result.append("--------------------------------------下载文件成功 UI解压成功--------------------------------------");
            log(result.toString());
            Log.i("520","下载文件成功 UI解压成功----"+result.toString());

            JsonObject json = new JsonParser().parse(builder.toString()).getAsJsonObject();

            // A uid from setUid or queryOnly is kept; only when it is empty is the package's piUid
            // used.
            if (TextUtils.isEmpty(uid)) {
                uid = json.get("piUid").getAsString();
            }
            if (!json.has("username") || !json.has("password")) {
                log("没有用户名和密码，设置默认账号密码");
                // The default password is the MD5 of the uid's last six characters: uid
                // "0000ABCDEF" gives MD5("ABCDEF"). A uid shorter than six characters throws, so
                // unzip returns null.
                String upiuid = uid.substring(uid.length() - 6);
                json.addProperty("username", "default_user");
                json.addProperty("password", Utils.MD5(upiuid));
            }
            // ui_md5 is the MD5 of the downloaded zip file itself; save stores it and isEqualsMd5
            // compares against it.
            json.addProperty("ui_md5", FileUtils.md5(file));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("downLoad","error");
            log("文件解压错误");
        } finally {
            FileUtils.close(is);
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Expects "name", "ui_md5" and "uiData" in the object. The local socket is pointed at uid and
     * host on every call, but the MD5 is stored and uiData handed to the cloud parser only when
     * the MD5 changed, so an unchanged package is not parsed again.
     */
    private void save(JsonObject object) {
        String name = object.get("name").getAsString();
        String ui_md5 = object.get("ui_md5").getAsString();
        UControl.with().local().config(uid, host);
        JsonObject uiData = object.get("uiData").getAsJsonObject();
        if (!isEqualsMd5(ui_md5)) {
            saveMd5(ui_md5);
            UControl.with().cloud().parser().onLocalUiDataChanged(
                    mMainAccount, mChildAccount, uid, name, uiData);
        }
    }

    /**
     * Inserts or updates one config row keyed by account, child account, uid and alias "ui_md5",
     * with the MD5 held in ext; moveToFirst decides update versus insert.
     */
    private void saveMd5(String md5) {
        StringBuilder builder = new StringBuilder();
        builder.append("----------------md5----------------");
        builder.append("\n");
        Cursor cursor = UDatabase.with().configDao().queryExt(
                mMainAccount, mChildAccount, uid, "ui_md5");

        if (cursor.moveToFirst()) {
            builder.append("update md5");
            UDatabase.with().configDao().updateExt(
                    mMainAccount, mChildAccount, uid, "ui_md5", md5);
        } else {
            builder.append("insert md5");
            Config config = new Config();
            config.account = mMainAccount;
            config.childAccount = mChildAccount;
            config.uid = uid;
            config.alias = "ui_md5";
            config.ext = md5;
            UDatabase.with().configDao().insert(config);
        }
        builder.append("\n");
        builder.append("account = ").append(mMainAccount);
        builder.append("\n");
        builder.append("childAccount = ").append(mChildAccount);
        builder.append("\n");
        builder.append("uid = ").append(uid);
        builder.append("\n");
        builder.append("md5 = ").append(md5);
        builder.append("\n");
        builder.append("----------------md5----------------");
        log(builder.toString());
        cursor.close();
    }

    /**
     * With no cached row, dbMd5 stays null, so any non-null MD5 counts as changed. The cursor is
     * closed on both branches, and only the equal case is logged.
     */
    private boolean isEqualsMd5(String fileMd5) {
        String dbMd5 = null;
        Cursor cursor = UDatabase.with().configDao().queryExt(
                mMainAccount, mChildAccount, uid, "ui_md5");
        if (cursor.moveToFirst()) {
            dbMd5 = cursor.getString(cursor.getColumnIndex("ext"));
        }

        StringBuilder builder = new StringBuilder();
        builder.append("--------------------本地登录-----------------");
        builder.append("\n");
        builder.append("本地缓存的MD5值是：").append(dbMd5);
        builder.append("\n");
        builder.append("中控的MD5值是：").append(fileMd5);
        builder.append("\n");
        if (TextUtils.equals(fileMd5, dbMd5)) {
            builder.append("对比MD5后发现一致，不需要下载UI");
            log(builder.toString());
            cursor.close();
            return true;
        } else {
            builder.append("对比MD5后发现不一致，正在下载UI....");
            cursor.close();
            return false;
        }
    }

    /**
     * Shows the dialog only in local mode, with a user logged in, and when not silenced; the
     * checks return early in that order.
     */
    private void alert() {
        boolean isLocal = Login.isLocal(mActivity);
        if (!isLocal) {
            return;
        }

        boolean login = Login.isLogined(mActivity);
        if (!login) {
            return;
        }

        boolean doNot = ESPUtils.getBoolean(mActivity, KEY_DO_NOT_ALERT, false);
        if (doNot) {
            return;
        }
        if (mDialog == null) {
            // The static alert already shows the new dialog, so the isShowing check below avoids a
            // second show.
            mDialog = alert(mActivity);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Static entry for callers without an instance; sends through the application context.
     */
    public static void broadcast() {
        broadcast(UApp.app());
    }

    /**
     * Checks local mode and the silence flag before sending; the logged-in check is left to the
     * receiving alert().
     */
    public static void broadcast(Context context) {
        boolean isLocal = Login.isLocal(context);
        if (!isLocal) {
            return;
        }
        boolean doNot = ESPUtils.getBoolean(context, KEY_DO_NOT_ALERT, false);
        if (doNot) {
            return;
        }
        Intent intent = new Intent(ACTION_ALERT_DIALOG);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds the dialog and shows it at once. Ticking the checkbox writes the silence flag
     * immediately and unticking clears it, while "got it" only dismisses, so the returned dialog
     * can be shown again.
     */
    public static AlertDialog alert(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_local_login_disconnection, null);
        builder.setView(view);

        final AlertDialog dialog = builder.create();

        final CheckBox cb = view.findViewById(R.id.cb_do_not_alert);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ESPUtils.setboolean(context, KEY_DO_NOT_ALERT, isChecked);
            }
        });
        View got = view.findViewById(R.id.tv_got_it);
        got.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }
}
