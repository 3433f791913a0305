/*
 * Declares the data access for Room records. Three lookups return raw cursors and one list query
 * returns an RxJava Single. The rest are a bulk insert, two delete variants and an update that
 * returns a long.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.device.Room;

import io.reactivex.Single;

import java.util.List;

public interface RoomDao {

    Cursor room(final String ida, final String idg, final String idr, final int k, final String a);

    Cursor rooms(final String ida, final String idg, final String k);

    Cursor rooms_alias(final String ida, final String idg, final String k, final String as);

    Single<List<Room>> query(final String ida, final String idg, final String idr);

    void insert(final List<Room> rooms);

    void delete(final String ida, final String idg, final String idr);

    void delete(final String ida, final String idr);

    long update(final String ida, final String idr, final int k);
}
