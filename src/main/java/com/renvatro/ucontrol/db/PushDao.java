/*
 * Declares the Push table operations: Cursor queries, Single queries by account, type or id, an
 * unread count by type, and inserts, updates and deletes for one Push or a list.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.Push;

import io.reactivex.Single;

import java.util.List;

public interface PushDao {

    Cursor query();

    Cursor query(String account);

    Single<List<Push>> page(String account, int type);

    Single<List<Push>> getAll(int type);

    Single<List<Push>> get(int id);

    Single<Integer> unread(int type);

    long insert(Push push);

    void insert(List<Push> pushList);

    void delete(Push push);

    int update(List<Push> pushList);

    void update(Push push);

    int delete(List<Push> pushList);
}
