package com.renvatro.ucontrol.db;

import android.database.Cursor;

import com.renvatro.ucontrol.models.device.Pi;

import io.reactivex.Single;

import java.util.List;

/**
 * Gateways of an account pair (table Pi). Methods returning Cursor hand an open cursor to the
 * caller, who must close it.
 */
public interface PiDao {

    void insert(Pi pi);

    void insert(List<Pi> pis);

    void delete(Pi pi);

    void delete(List<Pi> pis);

    void update(Pi pi);

    void delete(String account, String childAccount, String uid);

    void delete(String account, String childAccount);

    void update(String uid, String name);

    Single<List<Pi>> pis(String account, String childAccount);

    Single<List<Pi>> pi(String uid, String account, String childAccount);

    Cursor name(String uid, int room_id, String account, String childAccount);

    Cursor name(String uid, String account, String childAccount);

    Cursor ui(String uid, String account, String childAccount);

    Cursor ui_1(String uid, String account, String childAccount);

    Cursor size(String account, String childAccount);

    Cursor query(String account, String childAccount);
}
