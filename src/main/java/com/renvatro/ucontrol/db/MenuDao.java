/*
 * Declares reads and writes for Menu records keyed by uid, account and childAccount, with room_id,
 * alias and permission narrowing some calls. One read returns a Single of a list; the other reads
 * return raw Cursors, which the caller must close.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.Menu;

import io.reactivex.Single;

import java.util.List;

public interface MenuDao {
    Single<List<Menu>> query(String uid);

    Cursor query(String uid, String account, String childAccount, int room_id, int permission);

    Cursor publicMeun(String uid, String account, String childAccount);

    Cursor publicAllMeun(String uid, String account, String childAccount);

    void insert(Menu menu);

    void insert(List<Menu> menus);

    void update(Menu menu);

    void delete(Menu menu);

    void delete(List<Menu> menus);

    void delete(String uid, String account, String childAccount, int room_id, int permission);

    void delete(String uid, String account, String childAccount, int room_id, String alias, int permission);

    void delete(String account, String childAccount, String uid);

    void delete(String account, String childAccount);
}
