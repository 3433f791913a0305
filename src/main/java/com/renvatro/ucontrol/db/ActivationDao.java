/*
 * Room data access interface for Activation rows. Rows are matched by mcu_no and zb_no, and
 * lookups also match ext.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.renvatro.ucontrol.models.db.Activation;

import io.reactivex.Single;

@Dao
public interface ActivationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Activation activation);

    @Delete
    void delete(Activation activation);

    @Update
    void update(Activation activation);

    /**
     * The first argument matches mcu_no and the second matches zb_no.
     */
    @Query("delete from activation where mcu_no =? and zb_no=?")
    void delete(String account, String childAccount);

    /**
     * Returns the matching row through an RxJava Single, while activation() runs the same SELECT
     * and returns a Cursor. A null argument compares with = NULL and matches nothing.
     */
    @Query("select * from activation where mcu_no=? and zb_no=? and ext=?")
    Single<Activation> query(String account, String childAccount,String ext);

    @Query("select * from activation where mcu_no=? and zb_no=? and ext=?")
    Cursor activation(String account, String childAccount,String ext);
}
