/*
 * Stores and reads Pi rows for PiDao through one RoomDatabase, turning Pi fields into statement
 * parameters and cursor columns back into Pi fields. The constructor builds the insert, delete and
 * update adapters and three shared statements once. Each write method runs its statement inside a
 * transaction that commits only if setTransactionSuccessful is reached, so a thrown exception
 * rolls it back. pis and pi bind their arguments when called but query only when the returned
 * Single is subscribed, while the Cursor methods query at once and leave closing the cursor to the
 * caller. Null strings bind as SQL NULL, which an = comparison never matches.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.device.Pi;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PiDao_Impl implements PiDao {
  /**
   * Database that every adapter and statement below is bound to; all transactions and queries go
   * through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Pi row and is used by both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPi;

  /**
   * Deletes by the id field alone, so only id matters on a Pi passed to delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPi;

  /**
   * Rewrites every column of the row whose id equals the Pi's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPi;

  /**
   * Shared statements for the delete and rename methods; each method acquires one before binding
   * and releases it afterwards so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public PiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPi = new EntityInsertionAdapter<Pi>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of an id of 0, so a Pi with id 0 gets a key chosen by
        // SQLite when id is the integer primary key, while any other id is kept; OR REPLACE
        // removes an existing row that clashes on a unique key before inserting.
        return "INSERT OR REPLACE INTO `Pi`(`id`,`uid`,`name`,`account`,`childAccount`,`ext`,`pi_ip`,`current`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pi value) {
        // Parameters 1 to 8 follow the column order of the INSERT; each string has a bindNull
        // branch because binding a Java null through bindString is rejected.
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.account == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.childAccount);
        }
        if (value.ext == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ext);
        }
        if (value.pi_ip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pi_ip);
        }
        // current is an integer column bound as long, so it has no null case.
        stmt.bindLong(8, value.current);
      }
    };
    this.__deletionAdapterOfPi = new EntityDeletionOrUpdateAdapter<Pi>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Pi` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pi value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfPi = new EntityDeletionOrUpdateAdapter<Pi>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT stops and undoes only this statement when a constraint is violated.
        return "UPDATE OR ABORT `Pi` SET `id` = ?,`uid` = ?,`name` = ?,`account` = ?,`childAccount` = ?,`ext` = ?,`pi_ip` = ?,`current` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pi value) {
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.account == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.childAccount);
        }
        if (value.ext == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ext);
        }
        if (value.pi_ip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.pi_ip);
        }
        stmt.bindLong(8, value.current);
        // The same id fills parameter 9 in the WHERE clause, so the row is found by id and its id
        // column is written back with the same value.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows of one uid under an account and child account; the placeholders are
        // bound in this order by delete(account, childAccount, uid).
        return "delete from pi where account=? and childAccount=? and uid=?";
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from pi where account=? and childAccount=?";
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames by uid across all accounts, because uid is the only column in the WHERE clause.
        return "update pi set name=? where uid=?";
      }
    };
  }

  @Override
  public void insert(Pi pi) {
    // Every write follows this order: begin, run, mark successful, then end in finally; if
    // setTransactionSuccessful is not reached, endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPi.insert(pi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Pi> roomList) {
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure partway through leaves none of
      // its rows.
      __insertionAdapterOfPi.insert(roomList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Pi pi) {
    __db.beginTransaction();
    try {
      // The number of deleted rows is not passed on, so a Pi whose id matches no row is a silent
      // no-op.
      __deletionAdapterOfPi.handle(pi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Pi> pis) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPi.handleMultiple(pis);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Pi pi) {
    __db.beginTransaction();
    try {
      // A Pi whose id has no stored row changes nothing and reports nothing.
      __updateAdapterOfPi.handle(pi);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String account, String childAccount, String uid) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 2;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _argIndex = 3;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(String account, String childAccount) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 2;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  @Override
  public void update(String uid, String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // name goes to parameter 1 and uid to parameter 2, following the SQL order set name=? where
      // uid=?, not the order of the method arguments.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public Single<List<Pi>> pis(String account, String childAccount) {
    final String _sql = "select * from pi where account=? and childAccount=?";
    // acquire takes a pooled query sized for 2 arguments; binding happens now on the caller's
    // thread, so the Single uses the values passed to this call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    // call runs on each subscription, on whatever thread the subscriber chooses, and reuses the
    // same bound statement every time.
    return Single.fromCallable(new Callable<List<Pi>>() {
      @Override
      public List<Pi> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query; getColumnIndexOrThrow throws if
          // the result lacks a column.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
          final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
          final int _cursorIndexOfPiIp = _cursor.getColumnIndexOrThrow("pi_ip");
          final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
          // getCount presizes the list; when no row matches, the result is an empty list rather
          // than an error.
          final List<Pi> _result = new ArrayList<Pi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pi _item;
            _item = new Pi();
            // Each row is copied into a new Pi, so the list stays usable after the cursor is
            // closed.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
            _item.ext = _cursor.getString(_cursorIndexOfExt);
            _item.pi_ip = _cursor.getString(_cursorIndexOfPiIp);
            _item.current = _cursor.getInt(_cursorIndexOfCurrent);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query back once the callable is garbage collected, since it has to stay
        // bound for every later subscription.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Pi>> pi(String uid, String account, String childAccount) {
    // Returns every pi row matching all three values as a list rather than a single Pi, so a miss
    // gives an empty list.
    final String _sql = "select * from pi where uid =? and account=? and  childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 3;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return Single.fromCallable(new Callable<List<Pi>>() {
      @Override
      public List<Pi> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
          final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
          final int _cursorIndexOfPiIp = _cursor.getColumnIndexOrThrow("pi_ip");
          final int _cursorIndexOfCurrent = _cursor.getColumnIndexOrThrow("current");
          final List<Pi> _result = new ArrayList<Pi>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pi _item;
            _item = new Pi();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.name = _cursor.getString(_cursorIndexOfName);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
            _item.ext = _cursor.getString(_cursorIndexOfExt);
            _item.pi_ip = _cursor.getString(_cursorIndexOfPiIp);
            _item.current = _cursor.getInt(_cursorIndexOfCurrent);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Cursor name(String uid, int room_id, String account, String childAccount) {
    // Joins pi to room on uid, account and childAccount and filters by room_id; for example, a pi
    // with rooms 1 and 2 queried with room_id 2 yields one row holding its name and that room's
    // room_name.
    final String _sql = "select p.name,r.room_name from pi as p,room as r where p.uid =? and p.uid = r.uid and r.room_id =? and p.account=? and p.childAccount=? and p.account=r.account and p.childAccount=r.childAccount";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    // room_id is an int, so it binds as long with no null branch.
    _statement.bindLong(_argIndex, room_id);
    _argIndex = 3;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 4;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    // Runs immediately on the caller's thread; the caller owns the returned cursor and must close
    // it.
    return __db.query(_statement);
  }

  @Override
  public Cursor name(String uid, String account, String childAccount) {
    // Only the name column comes back, one row per pi row that matches all three filters.
    final String _sql = "select p.name from pi as p where p.uid =? and p.account=? and  p.childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 3;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor ui(String uid, String account, String childAccount) {
    // The three-way join gives one row per device whose uid, account, childAccount and room_id
    // match a room of the pi; a room with no devices yields no row.
    final String _sql = "select p.uid,p.name,r.room_id,r.room_name,r.icon_url,r.icon_source,d.alias,d.device,d.menu_name,d.permission,d.ext from pi as p,room as r,device as d where p.uid =? and p.account =? and p.childAccount =? and p.uid = r.uid and r.uid = d.uid and p.account = r.account and r.account = d.account and p.childAccount = r.childAccount and r.childAccount = d.childAccount and r.room_id = d.room_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 3;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor ui_1(String uid, String account, String childAccount) {
    // Same join as ui, limited to devices whose alias is security or public_scene_setting.
    final String _sql = "select p.uid,p.name,r.room_id,r.room_name,r.icon_url,r.icon_source,d.alias,d.device,d.menu_name,d.permission,d.ext from pi as p,room as r,device as d where p.uid =? and p.account =? and p.childAccount =? and p.uid = r.uid and r.uid = d.uid and p.account = r.account and r.account = d.account and p.childAccount = r.childAccount and r.childAccount = d.childAccount and r.room_id = d.room_id and (d.alias = 'security' or d.alias = 'public_scene_setting')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 3;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor size(String account, String childAccount) {
    // count(uid) skips NULL uids and always yields exactly one row in column size, which is 0 when
    // nothing matches.
    final String _sql = "select count(uid) as size from pi where account=? and childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return __db.query(_statement);
  }

  @Override
  public Cursor query(String account, String childAccount) {
    // Rooms are joined on uid alone, while account and childAccount filter only the pi side; a pi
    // with no room yields no row.
    final String _sql = "select p.uid,p.name,r.room_id,r.room_name,r.icon_source,r.icon_url from pi as p,room as r where p.uid = r.uid  and p.account =? and p.childAccount =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (childAccount == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childAccount);
    }
    return __db.query(_statement);
  }
}
