/*
 * Keeps one process-wide session: the main and child account, the selected pi uid, and the
 * selected room with its icon fields. Accounts come from the login calls or, when unset, from the
 * preference keys "main_account" and "sub_account", and each database call and the MD5 key here
 * are scoped by that pair. update() saves the selection as a JSON string in the account row's ext
 * column. onMainActivityCreate() restores it from there, falling back to the first pi row.
 * Switching pi posts the change on the default EventBus for subscribers.
 */
package com.renvatro.ucontrol;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.e.library.utils.ESPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.UiEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

public final class UConfig {
    /**
     * Single shared instance, created lazily by with().
     */
    private static UConfig config;
    private String account;
    private String childAccount;

    public String pi_uid;
    public String room_name;
    public String room_icon;
    public String room_icon_url;
    public String room_icon_source;
    public int room_id;

    /**
     * Set true by clearMd5() and back to false when afterBinding() or afterUnbinding() finds a pi
     * row; isEmptyPi() reports it.
     */
    public boolean empty;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static UConfig with() {
        if (config == null) {
            synchronized (UConfig.class) {
                if (config == null) {
                    config = new UConfig();
                }
            }
        }
        return config;
    }

    /**
     * Caches the typed accounts so account() and childAccount() skip the preference read;
     * whenLoginFailure() nulls them so the next read falls back to preferences.
     */
    public void whenLoginClick(String account, String childAccount) {
        this.account = account;
        this.childAccount = childAccount;
        KLog.e(account);
        KLog.e(childAccount);
    }

    public void whenLoginFailure() {
        account = null;
        childAccount = null;
    }

    /**
     * A null or empty cached value triggers a preference read; a null or empty stored value is
     * returned as is and read again on the next call.
     */
    public String account() {
        if (!TextUtils.isEmpty(account)) return account;

        account = ESPUtils.getString(UApp.with(), "main_account");
        Log.i("111", "accont==" + account);
        return account;
    }

    public String childAccount() {
        if (!TextUtils.isEmpty(childAccount)) return childAccount;
        childAccount = ESPUtils.getString(UApp.with(), "sub_account");
        return childAccount;
    }

    public int room_id() {
        return room_id;
    }

    public String uid() {
        return pi_uid;
    }

    /**
     * Falls back to "---" for a null or empty name.
     */
    public String roomName() {
        return !TextUtils.isEmpty(room_name) ? room_name : "---";
    }

    /**
     * Local login is checked before demo mode, so a local session shows the local label plus the
     * main account even if the demo flag is set; otherwise the child account is the user name.
     */
    public String username() {
        if (Login.isLocal(UApp.app()))
            return UApp.with().getString(R.string.local_login) + "-" + account();
        else if (UDemo.isDemo(UApp.app())) {
            return UApp.with().getString(R.string.demo_mode);
        } else
            return childAccount();
    }

    public boolean isEmptyPi() {
        return empty;
    }

    //true 更新UI
    public boolean isPiDataChanged(JsonObject object) {
        // The preference key is the two accounts joined, e.g. "a" + "b" gives "ab". With no stored
        // hash the new one is saved and true returned; an equal hash returns false; a different
        // one replaces the stored hash and returns true, so each change is reported once.
        String key = account() + childAccount();
        String md5_old = ESPUtils.getString(UApp.app(), key);
        String md5_new = Utils.MD5(object.toString());

        if (TextUtils.isEmpty(md5_old)) {
            ESPUtils.setString(UApp.app(), key, md5_new);
            KLog.e("无缓存的MD5");
            return true;
        }

        if (TextUtils.equals(md5_old, md5_new)) {
            KLog.i("UI MD5一致");
            return false;
        } else {
            ESPUtils.setString(UApp.app(), key, md5_new);
            KLog.e("UI MD5不一致，UI已改变");
            return true;
        }
    }

    /**
     * Marks the session empty and clears the stored hash, so the next isPiDataChanged() call finds
     * no cache and returns true.
     */
    public void clearMd5() {
        empty = true;
        String key = account() + childAccount();
        ESPUtils.setString(UApp.app(), key, null);
    }

    //初始化当前选择的UID
    public void onMainActivityCreate() {
        // Restores the selection saved by update(). If ext holds uid and room_id, the pi rows are
        // scanned for one with both equal; a match restores the fields, taking the room name from
        // ext and the icons from the row. Otherwise, or when ext lacks those keys as with "{}",
        // the first pi row is selected and saved again. With no account row nothing changes.
        Cursor accountCursor = UDatabase.with().accountDao().ext(account(), childAccount());
        Cursor piCursor = UDatabase.with().piDao().query(account(), childAccount());

        if (accountCursor.moveToFirst()) {

            String data = accountCursor.getString(0);
            JsonObject ext = new JsonParser().parse(data).getAsJsonObject();
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append("ext--->");
            builder.append(ext);
            builder.append(";");

            if (ext.has("uid") && ext.has("room_id")) {

                String uid = ext.get("uid").getAsString();
                // update() stores a null name as JSON null, so it is read back as null rather than
                // failing on getAsString().
                String room_name = ext.get("room_name").isJsonNull() ? null : ext.get("room_name").getAsString();
                int room_id = ext.get("room_id").getAsInt();

                boolean match = false;
                while (piCursor.moveToNext()) {
                    String piUid = piCursor.getString(piCursor.getColumnIndex("uid"));
                    int piRoomId = piCursor.getInt(piCursor.getColumnIndex("room_id"));

                    String icon_url = piCursor.getString(piCursor.getColumnIndex("icon_url"));
                    String icon_source = piCursor.getString(piCursor.getColumnIndex("icon_source"));

                    if (TextUtils.equals(uid, piUid) && room_id == piRoomId) {
                        pi_uid = uid;
                        this.room_id = room_id;
                        this.room_name = room_name;

                        this.room_icon_source = icon_source;
                        this.room_icon_url = icon_url;

                        builder.append("上一次缓存中控数据匹配(uid = ").append(pi_uid).append(" room_id = ").append(room_id).append(")");
                        match = true;
                        break;
                    }
                }

                if (!match) {
                    // The scan above left the cursor past the last row, so it is rewound before
                    // reading the first one.
                    if (piCursor.moveToFirst()) {
                        update(piCursor);
                        builder.append(" 不匹配，中控被删除或者换中控 update account(uid = ").append(pi_uid).append(" room_id").append(room_id);
                    } else {
                        builder.append(" 不匹配，piCursor没有数据，中控(PI)已被删除或者区域(Room)被删除");

                    }
                }
            } else {
                if (piCursor.moveToFirst()) {
                    update(piCursor);
                    builder.append(" 首次登录，选择第一个中控，选择第一个区域");
                } else {
                    builder.append(" 账号没有绑定中控");
                }
            }
        }

        // Both cursors are closed on every path, including when no account row exists.
        accountCursor.close();
        piCursor.close();
    }

    //添加中控后
    public void afterBinding() {
        // Selects the first pi row for the accounts and clears the empty flag; with no rows
        // nothing changes.
        Cursor pi_mobile = UDatabase.with().piDao().query(account(), childAccount());

        if (pi_mobile.moveToFirst()) {
            empty = false;
            switchPi(pi_mobile);
        }
        pi_mobile.close();
    }

    //解绑中控后
    public void afterUnbinding() {
        // With zero the selection is cleared to room_id -1 and null names; with one the first pi
        // row is selected; larger values leave the selection as it is.
        int size = UI.size();
        if (size == 0) {
            room_id = -1;
            room_name = null;
            pi_uid = null;
        } else if (size == 1) {
            Cursor cursor = UDatabase.with().piDao().query(account(), childAccount());
            if (cursor.moveToFirst()) {
                empty = false;
                switchPi(cursor);
            }
            cursor.close();
        }
    }

    /**
     * Takes the first room row of the pi; if it has none, the previous room id, name and icons
     * stay and are saved with the new uid. The given Pi object itself is then posted.
     */
    public void switchPi(Pi pi) {
        String uid = pi.uid;
        Cursor roomCursor = UDatabase.with().roomDao().rooms(uid, account(), childAccount());
        if (roomCursor.moveToNext()) {
            this.room_id = roomCursor.getInt(roomCursor.getColumnIndex("room_id"));
            this.room_name = roomCursor.getString(roomCursor.getColumnIndex("room_name"));
            this.room_icon_url = roomCursor.getString(roomCursor.getColumnIndex("icon_url"));
            this.room_icon_source = roomCursor.getString(roomCursor.getColumnIndex("icon_source"));
        }
        roomCursor.close();

        update(uid, room_id, room_name);

        EventBus.getDefault().post(pi);
    }

    /**
     * The cursor must already sit on a row. Posts a Pi carrying only the uid, then a UiEvent.
     */
    public void switchPi(Cursor cursor) {
        update(cursor);

        Pi pi = new Pi();
        pi.uid = pi_uid;
        EventBus.getDefault().post(pi);

        EventBus.getDefault().post(UiEvent.of());
    }

    //true 需要刷新UI
    public boolean switchRoom(Room room) {
        // Icons are taken even when the room is unchanged; the same id returns false so the caller
        // skips a refresh, while a new id is saved and returns true.
        room_icon_source = room.icon_source;
        room_icon_url = room.icon_url;

        if (room_id == room.room_id) return false;

        room_id = room.room_id;
        room_name = room.room_name;
        update(pi_uid, room_id, room_name);
        return true;
    }

    /**
     * Reads the cursor's current row, so callers position it first.
     */
    private void update(Cursor cursor) {
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String room_name = cursor.getString(cursor.getColumnIndex("room_name"));
        int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));

        update(uid, room_id, room_name);
    }

    /**
     * Writes the selection to the fields and stores {"uid","room_name","room_id"} as the account
     * row's ext, which onMainActivityCreate() reads back; icon fields are not stored there.
     */
    public void update(String uid, int room_id, String room_name) {
        this.pi_uid = uid;
        this.room_id = room_id;
        this.room_name = room_name;

        JsonObject object = new JsonObject();
        object.addProperty("uid", uid);
        object.addProperty("room_name", room_name);
        object.addProperty("room_id", room_id);

        KLog.e("update current pi uid--> " + uid + " room_id --> " + room_id);
        UDatabase.with().accountDao().update(object.toString(), account(), childAccount());
    }
}
