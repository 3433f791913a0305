package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.Module;

/**
 * User-made modules of a pi (table Module). Methods returning Cursor hand an open cursor to the
 * caller, who must close it.
 */
public interface ModuleDao {

    void insert(Module module);

    void delete(String name, String uid);

    void delete(String name, String uid, int type);

    /** Every module of the pi; column `name`. */
    Cursor query(String uid);

    /** Modules of one type: columns name, id, imgpath (2), isLove (3). */
    Cursor query(String uid, int type);

    /** One module: columns data (0), imgpath (1). */
    Cursor query(String name, String uid, int type);

    /** Names of one type; Module has had no room since version 11, so room_id selects nothing. */
    Cursor query(String uid, int room_id, int type);

    void updateData(String name, String uid, String data, int type);

    void updateName(String name, String uid, String newName, int type);

    void updateImgpath(String name, String uid, String imgpath, int type);

    void updateIslove(String name, String uid, int isLove, int type);
}
