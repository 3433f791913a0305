/*
 * Declares the storage operations for DeviceJson records: single and list inserts, updates, and
 * lookups keyed by userId, account and childAccount. Most lookups return a raw Cursor, and one
 * returns an RxJava Single that emits one DeviceJson or an error.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.DeviceJson;

import io.reactivex.Single;

import java.util.List;

public
interface DeviceJsonDao {

    void insert(DeviceJson deviceJson);

    void insert(List<DeviceJson> deviceJson);


    void update(DeviceJson products);

    long update(String userId, String account, String childAccount, int parent, String contain, String ext);

    /**
     * A Single delivers exactly one value or an error, so callers subscribe to it instead of
     * reading rows from a cursor.
     */
    Single<DeviceJson> query(String userId, String uid, String account, String childAccount);

    Cursor device(String userId, String uid, String account, String childAccount);

    Cursor device(String userId, int uid, String contain, String account, String childAccount);

    Cursor extension(String userId, int uid, String contain, String account, String childAccount);

    Cursor securityMap(String userId, String account, String childAccount);

    Cursor monitor(String userId, int uid, String account, String childAccount);

    Cursor components(String userId, int uid, String account, String childAccount);

    Cursor components_0(String userId, String account, String childAccount);

    Cursor components_1(String userId, int arg1, String account, String childAccount);

    Cursor childAccountMenus(String userId, String account, String childAccount);

    Cursor childAccountPermissionMenus(String userId, String account, String childAccount);

    /**
     * The two delete overloads differ only in whether userId is passed along with account and
     * childAccount.
     */
    void delete(String account, String childAccount);

    void delete(String userId, String account, String childAccount);
}
