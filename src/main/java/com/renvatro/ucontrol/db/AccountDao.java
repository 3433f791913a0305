/*
 * Room data access interface for Account rows, which most queries pick out by the pair of account
 * and childAccount. Entity insert replaces on conflict, and delete and update match by primary
 * key. The other reads and writes are plain SQL, and the lookups return either a Cursor the caller
 * must close or an RxJava Single.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.renvatro.ucontrol.models.Account;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface AccountDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Account account);

    @Delete
    void delete(Account account);

    @Update
    void update(Account account);

    /**
     * Removes only the fixed demo row: account android_demo with childAccount android.
     */
    @Query("delete from account where account ='android_demo' and childAccount='android'")
    void deleteDemo();

    @Query("delete from account where account =? and childAccount=?")
    void delete(String account, String childAccount);

    @Query("update account set ext=? where account=? and childAccount=?")
    void update(String ext, String account, String childAccount);

    @Query("update account set password=? where account=? and childAccount=?")
    void updatePassword(String password, String account, String childAccount);

    /**
     * Returns a one-row cursor holding the count. count(account) skips rows whose account is NULL,
     * and rows whose childAccount is NULL fail the != test, so they are left out too.
     */
    @Query("select count(account) from account where childAccount!='android'")
    Cursor size();

    /**
     * Leaves out the 'android' child rows and the 'renvatro' account.
     */
    @Query("select * from account where childAccount!='android' and account !='renvatro'")
    Single<List<Account>> query();

    @Query("select * from account where account=? and childAccount=?")
    Cursor query(String account, String childAccount);

    @Query("select ext from account where account=? and childAccount=?")
    Cursor ext(String account, String childAccount);

    /**
     * Substring match: the argument is wrapped in %, so any % or _ inside it also acts as a
     * wildcard.
     */
    @Query("select account,childAccount from account where account like '%' || ? || '%'")
    Cursor account(String account);
}
