/*
 * Static helpers over one SQLiteOpenHelper, created lazily by init, which every access repeats
 * through db(). The device table holds one row per account and room. Removing devices writes the
 * account into unbind once it is bound to no room, and AddDevice takes it out again. Lists come
 * back in insertion order by rowid, except alarms, which come newest first. Status keys act as a
 * key-value store.
 */
package com.welvorix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvorix.cintercom.domain.AlarmInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The intercom's store (SQLite "dpsip.db"): settings by key, the bound door stations per room,
 * the door stations removed from this phone, and the alarm history per room.
 */
public class DBEdit {
    /**
     * Column order matches the DeviceInfoMod constructor, which devices() fills by index.
     */
    private static final String DEVICE_COLUMNS = "devacc, devnote, roomNumber, doorMachineNumber, projectName, ip";
    private static SQLiteOpenHelper helper;
    private static Context appContext;

    public static synchronized void init(Context context) {
        // A different application context also rebuilds the helper.
        if (helper == null || appContext != context.getApplicationContext()) {
            appContext = context.getApplicationContext();
            // Schema version 1. The tables are made once, on first open of the file.
            helper = new SQLiteOpenHelper(appContext, "dpsip.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE status (key TEXT PRIMARY KEY, value TEXT)");
                    // A second insert for the same account and room replaces the first row instead
                    // of failing.
                    db.execSQL("CREATE TABLE device (devacc TEXT, devnote TEXT, roomNumber TEXT, doorMachineNumber TEXT,"
                            + " projectName TEXT, ip TEXT, UNIQUE (devacc, roomNumber) ON CONFLICT REPLACE)");
                    // One entry per account; re-adding an account replaces its entry.
                    db.execSQL("CREATE TABLE unbind (devacc TEXT PRIMARY KEY ON CONFLICT REPLACE, projectName TEXT)");
                    db.execSQL("CREATE TABLE alarm (room TEXT, area INTEGER, type INTEGER, time TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    private static SQLiteDatabase db(Context context) {
        init(context);
        // The helper keeps the opened database, so repeated calls reuse it.
        return helper.getWritableDatabase();
    }

    public static String getStringStatus(Context context, String key) {
        try (Cursor c = db(context).rawQuery("SELECT value FROM status WHERE key = ?", new String[]{key})) {
            // Null both for a missing key and for a stored null value.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static void setStatusValue(Context context, String key, String value) {
        ContentValues v = new ContentValues();
        v.put("key", key);
        v.put("value", value);
        // The key is the primary key, so this inserts or overwrites.
        db(context).insertWithOnConflict("status", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * where must be empty or begin with a space, because it is appended directly after "device".
     */
    private static List<DeviceInfoMod> devices(Context context, String where, String... args) {
        List<DeviceInfoMod> list = new ArrayList<>();
        try (Cursor c = db(context).rawQuery("SELECT " + DEVICE_COLUMNS + " FROM device" + where + " ORDER BY rowid", args)) {
            while (c.moveToNext()) {
                list.add(new DeviceInfoMod(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
            }
        }
        return list;
    }

    private static DeviceInfoMod first(List<DeviceInfoMod> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    public static List<DeviceInfoMod> getDeviceList(Context context) {
        return devices(context, "");
    }

    public static List<DeviceInfoMod> getDeviceListByRoomNumber(Context context, String roomNumber) {
        // String.valueOf keeps bind arguments non-null. A null room becomes the text "null" and
        // matches no row stored with a null room.
        return devices(context, " WHERE roomNumber = ?", String.valueOf(roomNumber));
    }

    /**
     * The room's first bound door station, which the safe mode and online check talk to.
     */
    public static DeviceInfoMod getPrimaryDevcie(Context context, String roomNumber) {
        return first(getDeviceListByRoomNumber(context, roomNumber));
    }

    public static DeviceInfoMod getDevice(Context context, String devacc) {
        return first(devices(context, " WHERE devacc = ?", String.valueOf(devacc)));
    }

    public static DeviceInfoMod getDeviceInfo(Context context, String projectName, String ip, String roomNumber) {
        return first(devices(context, " WHERE projectName = ? AND ip = ? AND roomNumber = ?",
                String.valueOf(projectName), String.valueOf(ip), String.valueOf(roomNumber)));
    }

    /**
     * Gives the door station of that project, IP and room its new SIP account.
     */
    public static void updateDeviceInfo(Context context, String devacc, String projectName, String ip, String roomNumber) {
        ContentValues v = new ContentValues();
        v.put("devacc", devacc);
        // Because of the table's REPLACE rule, a row already holding the new account in that room
        // is deleted so this one can take it.
        db(context).update("device", v, "projectName = ? AND ip = ? AND roomNumber = ?",
                new String[]{String.valueOf(projectName), String.valueOf(ip), String.valueOf(roomNumber)});
    }

    /**
     * Stores a bound door station (replacing the same account in the same room); it is no longer
     * counted as removed.
     */
    public static void AddDevice(Context context, DeviceInfoMod d) {
        ContentValues v = new ContentValues();
        v.put("devacc", d.getDevacc());
        v.put("devnote", d.getDevnote());
        v.put("roomNumber", d.getRoomNumber());
        v.put("doorMachineNumber", d.getDoorMachineNumber());
        v.put("projectName", d.getProjectName());
        v.put("ip", d.getIp());
        // Replaces an existing row for the same account and room, as the table declares.
        db(context).insert("device", null, v);
        // Runs after the insert, so a re-bound account leaves the removed list.
        db(context).delete("unbind", "devacc = ?", new String[]{String.valueOf(d.getDevacc())});
    }

    public static void removeDeviceByRoomNumber(Context context, String roomNumber) {
        removeDevices(context, getDeviceListByRoomNumber(context, roomNumber));
    }

    public static void removeDeviceByProjectNameIP(Context context, String projectName, String ip) {
        removeDevices(context, devices(context, " WHERE projectName = ? AND ip = ?", String.valueOf(projectName), String.valueOf(ip)));
    }

    /**
     * Deletes the devices and records each as removed, so its calls are refused.
     */
    private static void removeDevices(Context context, List<DeviceInfoMod> list) {
        for (DeviceInfoMod d : list) {
            db(context).delete("device", "devacc = ? AND roomNumber = ?",
                    new String[]{String.valueOf(d.getDevacc()), String.valueOf(d.getRoomNumber())});
            // Recorded as removed only once the account is bound to no room at all. For example,
            // if account A is in rooms 101 and 102, removing room 101 leaves A in 102, so nothing
            // is recorded.
            if (getDevice(context, d.getDevacc()) == null) {
                ContentValues v = new ContentValues();
                v.put("devacc", d.getDevacc());
                v.put("projectName", d.getProjectName());
                db(context).insert("unbind", null, v);
            }
        }
    }

    /**
     * Room numbers that have door stations, in the order they were first bound.
     */
    public static List<String> getRoomNumberList(Context context) {
        List<String> list = new ArrayList<>();
        // Each room is ordered by its earliest remaining row, so a room keeps its place while any
        // of its first rows remain.
        try (Cursor c = db(context).rawQuery("SELECT roomNumber FROM device GROUP BY roomNumber ORDER BY MIN(rowid)", null)) {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        }
        return list;
    }

    private static List<UnbindDevice> unbind(Context context, String where, String... args) {
        List<UnbindDevice> list = new ArrayList<>();
        try (Cursor c = db(context).rawQuery("SELECT devacc, projectName FROM unbind" + where + " ORDER BY rowid", args)) {
            while (c.moveToNext()) {
                list.add(new UnbindDevice(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public static List<UnbindDevice> getUnbindDeviceList(Context context) {
        return unbind(context, "");
    }

    /**
     * The removed-device entry of this account, or null if it isn't removed.
     */
    public static List<UnbindDevice> getUnbindDeviceList(Context context, String devacc) {
        List<UnbindDevice> list = unbind(context, " WHERE devacc = ?", String.valueOf(devacc));
        // The list holds at most one entry, since devacc is unbind's key. It returns null rather
        // than an empty list.
        return list.isEmpty() ? null : list;
    }

    /**
     * Matched by account alone.
     */
    public static void removeUnbindDevice(Context context, UnbindDevice d) {
        db(context).delete("unbind", "devacc = ?", new String[]{String.valueOf(d.getDevacc())});
    }

    public static void addAlarmInfo(Context context, String room, int area, int type, String time) {
        ContentValues v = new ContentValues();
        v.put("room", room);
        v.put("area", area);
        v.put("type", type);
        v.put("time", time);
        db(context).insert("alarm", null, v);
    }

    /**
     * The room's alarms, newest first.
     */
    public static ArrayList<AlarmInfo> getAlarmInfo(Context context, String room) {
        ArrayList<AlarmInfo> list = new ArrayList<>();
        // The highest rowid is the last insert, so the newest alarm comes first.
        try (Cursor c = db(context).rawQuery("SELECT area, type, time FROM alarm WHERE room = ? ORDER BY rowid DESC",
                new String[]{String.valueOf(room)})) {
            while (c.moveToNext()) {
                list.add(new AlarmInfo(c.getInt(0), c.getInt(1), c.getString(2)));
            }
        }
        return list;
    }
}
