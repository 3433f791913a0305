/*
 * Declares Config storage operations: whole-entity insert, delete and update, plus lookups and
 * updates keyed by account and child account, most of them also by uid. Methods that return a
 * Cursor hand it to the caller, who must close it.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.db.Config;

public interface ConfigDao {
    void insert(Config config);

    void delete(Config config);

    void update(Config config);

    Cursor language(String account, String childAccount);

    void updateExt(String account, String childAccount, String uid, String key, String value);

    /**
     * This overload and the matching queryExt overload differ from the others only in the extra
     * int index.
     */
    void updateExt(String account, String childAccount, String uid, String key, int index, String value);

    void updateRoomImages(String account, String childAccount, String uid, String value);

    Cursor room(String account, String childAccount, String uid);

    void update(String account, String childAccount, String uid, String lang);

    void delete(String account, String childAccount, String uid, String lang);

    Cursor query(String account, String childAccount, String uid);

    Cursor queryExt(String account, String childAccount, String uid, String key);

    Cursor queryExt(String account, String childAccount, String uid, String key, int index);

    void updateMenu(String account, int index, String childAccount, String uid, String value);

    Cursor menu(String account, int index, String childAccount, String uid);
}
