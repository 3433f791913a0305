/*
 * Implements RoomDao for the Room table using the Room library. The constructor builds one
 * insertion adapter and three shared prepared statements once, and each write method reuses one of
 * them inside its own transaction. Every read method limits rows to one uid, account and
 * childAccount and groups by room_id, so callers see at most one row per room id. The list query
 * is deferred into an RxJava Single. The Cursor-returning methods run at once and hand the open
 * cursor to the caller, who must close it.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.device.Room;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RoomDao_Impl implements RoomDao {
  /**
   * Every statement below runs against this database, and its beginTransaction and endTransaction
   * calls bracket each write method.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by insert, which passes it the whole list in a single call.
   */
  private final EntityInsertionAdapter insertionAdapterOfRoom;

  /**
   * Holds the delete matched on account, childAccount and uid, used by the three-argument delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  /**
   * Holds the delete matched only on account and childAccount, which removes rooms under every uid
   * of that pair.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holds the update that changes only icon_url and icon_source of the row whose id matches.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public RoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
        this.insertionAdapterOfRoom = new EntityInsertionAdapter<Room>(__db) {
          @Override
          public String createQuery() {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id,
            // while any other id replaces the row that already holds it. For example, a Room with
            // id 0 becomes a new row, and one with id 7 overwrites row 7.
            return "INSERT OR REPLACE INTO `Room`(`id`,`room_id`,`room_name`,`icon`,`uid`,`account`,`childAccount`,`ext`,`icon_source`,`icon_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, Room value) {
            // Positions follow the column list above: id and room_id are primitives and are bound
            // directly, and each string field binds SQL NULL when it is null.
            stmt.bindLong(1, value.id);
            stmt.bindLong(2, value.room_id);
            if (value.room_name == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, value.room_name);
            }
            if (value.icon == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, value.icon);
            }
            if (value.uid == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, value.uid);
            }
            if (value.account == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, value.account);
            }
            if (value.childAccount == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, value.childAccount);
            }
            if (value.ext == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.ext);
            }
            if (value.icon_source == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, value.icon_source);
            }
            if (value.icon_url == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, value.icon_url);
            }
          }
        };
        this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String _query = "delete from room where account=? and childAccount=? and uid=?";
            return _query;
          }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String _query = "delete from room where account=? and childAccount=?";
            return _query;
          }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
          @Override
          public String createQuery() {
            final String _query = "update room set icon_url=?,icon_source=? where id=?";
            return _query;
          }
        };
  }

  @Override
  public void insert(List<Room> rooms) {
    // The whole list is written in one transaction, so if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      insertionAdapterOfRoom.insert(rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String account, String childAccount, String uid) {
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds SQL NULL, and since a comparison with NULL is never true in SQL, a
      // null account, childAccount or uid matches and deletes no rows.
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
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public void delete(String account, String childAccount) {
    // Follows the same acquire, transaction and release order and the same null rule as the
    // three-argument delete, only without the uid condition.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns the row count reported by executeUpdateDelete, which is 1 when a row with this id
   * exists and 0 otherwise, because id is the table's primary key.
   */
  @Override
  public long update(String icon_url, String icon_source, int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null icon_url or icon_source binds NULL and so clears that column in the matched row.
      if (icon_url == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, icon_url);
      }
      _argIndex = 2;
      if (icon_source == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, icon_source);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, id);
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public Single<List<Room>> query(String uid, String account, String childAccount) {
    // Arguments are bound now, but the SQL runs only when the Single is subscribed, and each
    // subscription reruns it with these same arguments.
    final String _sql = "select * from room where uid=? and account=? and childAccount=? group by room_id";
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
    // fromCallable defers the query into the subscription, so it runs on the thread the subscriber
    // subscribes on rather than on the thread that called this method.
    return Single.fromCallable(new Callable<List<Room>>() {
      @Override
      public List<Room> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per execution; getColumnIndexOrThrow throws
          // if a column is missing, which fails the Single.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
          final int _cursorIndexOfRoomName = _cursor.getColumnIndexOrThrow("room_name");
          final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
          final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
          final int _cursorIndexOfIconSource = _cursor.getColumnIndexOrThrow("icon_source");
          final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
          // Sized from the row count; no matching rows yields an empty list, not an error.
          final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Room _item;
            _item = new Room();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.room_id = _cursor.getInt(_cursorIndexOfRoomId);
            // getString returns null for a NULL cell, so nullable text columns come back as null
            // fields.
            _item.room_name = _cursor.getString(_cursorIndexOfRoomName);
            _item.icon = _cursor.getString(_cursorIndexOfIcon);
            _item.uid = _cursor.getString(_cursorIndexOfUid);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
            _item.ext = _cursor.getString(_cursorIndexOfExt);
            _item.icon_source = _cursor.getString(_cursorIndexOfIconSource);
            _item.icon_url = _cursor.getString(_cursorIndexOfIconUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally also frees the cursor when mapping a row throws.
          _cursor.close();
        }
      }

      // The pooled query is given back only when this Callable is finalized, so it stays bound for
      // every subscription to the returned Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Looks up a room by id and name within one uid and account pair and returns only room_id,
   * room_name, icon_url and icon_source. The cursor is open on return and the caller must close
   * it, and group by room_id keeps at most one row per room id.
   */
  @Override
  public Cursor room(String uid, String account, String childAccount, int room_id, String room_name) {
    final String _sql = "select r.room_id,r.room_name,r.icon_url,r.icon_source from room as r where uid=? and account=? and childAccount=? and room_id=? and room_name=? group by room_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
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
    _argIndex = 4;
    // room_id is an int bound as a long at position 4, between the three scope strings and
    // room_name.
    _statement.bindLong(_argIndex, room_id);
    _argIndex = 5;
    if (room_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, room_name);
    }
    return __db.query(_statement);
  }

  /**
   * Returns all columns of every room in the given scope, one row per room_id, as an open cursor
   * that the caller must close.
   */
  @Override
  public Cursor rooms(String uid, String account, String childAccount) {
    final String _sql = "select * from room as r where uid=? and account=? and childAccount=? group by room_id";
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

  /**
   * Joins room to device on uid, account, childAccount and room_id, and keeps only rooms that hold
   * at least one device with this alias and permission 1. A room matched by several such devices
   * is collapsed to one row by group by r.room_id.
   */
  @Override
  public Cursor rooms_alias(String uid, String account, String childAccount, String alias) {
    final String _sql = "select r.* from room as r,device as d where r.uid = d.uid and r.account = d.account and r.childAccount = d.childAccount and r.room_id = d.room_id and r.uid=? and r.account=? and r.childAccount=? and d.alias=? and d.permission=1 group by r.room_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 4;
    // A null alias binds NULL, so d.alias=? is never true and the cursor comes back empty.
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    return __db.query(_statement);
  }
}
