/*
 * Reads and writes rows of the `device` table through Room for the DeviceJson model. The
 * constructor builds one insertion adapter, one update adapter and three shared statements, all
 * tied to the same database. Every write binds its arguments by 1-based position to each `?` and
 * runs inside a transaction that is marked successful only after the statement ran, so
 * endTransaction either commits or rolls back. Reads bind into a pooled RoomSQLiteQuery and either
 * map the first row into a DeviceJson inside a Single, or hand the open Cursor straight to the
 * caller. Some reads also join the `Room` table or filter by `alias` and `permission`.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.DeviceJson;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every String argument here goes through the same null check: null binds SQL NULL, and because
 * `=` and `!=` are never true against NULL, a null key makes the statement match no rows.
 */
public final class DeviceJsonDao_Impl implements DeviceJsonDao {
  /**
   * All adapters and statements below are built on this database, and each write begins and ends
   * its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Used by both insert overloads. It holds one INSERT OR REPLACE statement and rebinds it for
   * each entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDeviceJson;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDeviceJson;

  /**
   * Shared statements are compiled once and reused: each caller must acquire one, bind it and
   * release it, so binding and release have to stay paired.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  public DeviceJsonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceJson = new EntityInsertionAdapter<DeviceJson>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, while any other id is written as given. OR
        // REPLACE deletes any existing row that clashes on a unique key before inserting, so
        // inserting a known id overwrites that row instead of failing.
        return "INSERT OR REPLACE INTO `device`(`id`,`room_id`,`room_name`,`uid`,`alias`,`device`,`account`,`childAccount`,`ext`,`menu_name`,`permission`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceJson value) {
        // Positions 1 to 11 follow the column list in createQuery. Reordering one side without the
        // other would write values into the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.room_id);
        if (value.room_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.room_name);
        }
        if (value.uid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uid);
        }
        if (value.alias == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.alias);
        }
        if (value.device == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.device);
        }
        if (value.account == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.childAccount);
        }
        if (value.ext == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ext);
        }
        if (value.menu_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.menu_name);
        }
        // permission and the two ids are primitives, so they are always bound as longs with no
        // null branch.
        stmt.bindLong(11, value.permission);
      }
    };
    this.__updateAdapterOfDeviceJson = new EntityDeletionOrUpdateAdapter<DeviceJson>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an exception. The
        // twelfth `?` is the WHERE key.
        return "UPDATE OR ABORT `device` SET `id` = ?,`room_id` = ?,`room_name` = ?,`uid` = ?,`alias` = ?,`device` = ?,`account` = ?,`childAccount` = ?,`ext` = ?,`menu_name` = ?,`permission` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceJson value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.room_id);
        if (value.room_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.room_name);
        }
        if (value.uid == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uid);
        }
        if (value.alias == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.alias);
        }
        if (value.device == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.device);
        }
        if (value.account == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.childAccount);
        }
        if (value.ext == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.ext);
        }
        if (value.menu_name == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.menu_name);
        }
        stmt.bindLong(11, value.permission);
        // The row is located by the entity's own id, and SET writes that same id back. For
        // example, id 5 gives SET id=5 WHERE id=5, so the row keeps its key. An entity whose id
        // has no row changes nothing.
        stmt.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the `device` column. The five WHERE keys must all match, including a
        // room_id bound as a number.
        final String _query = "update device set device=? where account=? and childAccount=? and uid=? and room_id=? and alias=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the rows of one uid under an account/childAccount pair.
        final String _query = "delete from device where account=? and childAccount=? and uid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Broader than the three-key delete: it removes every device of the account/childAccount
        // pair, whatever its uid.
        final String _query = "delete from device where account=? and childAccount=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(DeviceJson device) {
    // The transaction opens before the adapter runs. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDeviceJson.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<DeviceJson> devices) {
    __db.beginTransaction();
    try {
      // The whole list goes into one transaction, so if any row throws, none of the rows are kept.
      __insertionAdapterOfDeviceJson.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DeviceJson device) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDeviceJson.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long update(String account, String childAccount, String uid, int room_id, String alias,
      String device) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction. It therefore returns to the pool even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      // Binding follows the placeholders, not the method signature: device fills the SET slot 1,
      // then account, childAccount, uid, room_id and alias fill WHERE slots 2 to 6.
      if (device == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, device);
      }
      if (account == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, account);
      }
      if (childAccount == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, childAccount);
      }
      if (uid == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, uid);
      }
      _stmt.bindLong(5, room_id);
      if (alias == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, alias);
      }
      // The value is the number of rows changed, passed back to the caller. It is 0 when no row
      // matches all five keys.
      final long _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void delete(String account, String childAccount, String uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      if (account == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, account);
      }
      if (childAccount == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, childAccount);
      }
      if (uid == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, uid);
      }
      // The count of deleted rows is dropped, so callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void delete(String account, String childAccount) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      if (account == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, account);
      }
      if (childAccount == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, childAccount);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  @Override
  public Single<DeviceJson> query(String uid, String alias, String account, String childAccount) {
    final String _sql = "select * from device where uid=? and alias=? and account=? and childAccount=?";
    // The pooled query is sized for the four placeholders and bound now, before the Single exists.
    // The values are therefore fixed at call time, not at subscription time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (alias == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, alias);
    }
    if (account == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, account);
    }
    if (childAccount == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, childAccount);
    }
    // fromCallable defers the SQL until subscription, and the query runs again on each subscribe,
    // on the subscribing thread.
    return Single.fromCallable(new Callable<DeviceJson>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public DeviceJson call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name, so the column order of `select *` does not matter. A
          // missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfRoomId = _cursor.getColumnIndexOrThrow("room_id");
          final int _cursorIndexOfRoomName = _cursor.getColumnIndexOrThrow("room_name");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
          final int _cursorIndexOfDevice = _cursor.getColumnIndexOrThrow("device");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
          final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
          final int _cursorIndexOfMenuName = _cursor.getColumnIndexOrThrow("menu_name");
          final int _cursorIndexOfPermission = _cursor.getColumnIndexOrThrow("permission");
          final DeviceJson _result;
          // Only the first row is mapped. Further rows matching the same four keys are ignored.
          if (_cursor.moveToFirst()) {
            _result = new DeviceJson();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.room_id = _cursor.getInt(_cursorIndexOfRoomId);
            _result.room_name = _cursor.getString(_cursorIndexOfRoomName);
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.alias = _cursor.getString(_cursorIndexOfAlias);
            _result.device = _cursor.getString(_cursorIndexOfDevice);
            _result.account = _cursor.getString(_cursorIndexOfAccount);
            _result.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
            _result.ext = _cursor.getString(_cursorIndexOfExt);
            _result.menu_name = _cursor.getString(_cursorIndexOfMenuName);
            _result.permission = _cursor.getInt(_cursorIndexOfPermission);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is sent to onError as
          // EmptyResultSetException carrying the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // The cursor is closed whether mapping succeeds or throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Cursor device(String uid, int room_id, String alias, String account, String childAccount) {
    // The query runs at once on the calling thread and returns a one-column cursor. The caller
    // owns that cursor and must close it.
    final String _sql = "select d.device from device as d where uid=? and room_id=? and  alias=? and account=? and childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, room_id);
    if (alias == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, alias);
    }
    if (account == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, account);
    }
    if (childAccount == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor device(String uid, String alias, String account, String childAccount) {
    // Same lookup as the five-key overload without room_id, so rows from every room with this
    // alias can come back.
    final String _sql = "select d.device from device as d where uid=? and alias=? and account=? and childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (alias == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, alias);
    }
    if (account == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, account);
    }
    if (childAccount == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor monitor(String uid, int room_id, String account, String childAccount) {
    // count() always yields exactly one row, in a column named monitor, holding 0 when nothing
    // matches. The alias is fixed to the literal 'monitor' rather than bound.
    final String _sql = "select count(uid) as monitor from device where uid =? and room_id =? and account=? and childAccount=? and alias = 'monitor'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, room_id);
    if (account == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, account);
    }
    if (childAccount == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor components(String uid, int room_id, String account, String childAccount) {
    // Limited to one room. Rows whose alias is one of the four listed literals are left out.
    final String _sql = "select alias,device,menu_name,room_id,room_name from device where uid =? and room_id =? and account=? and childAccount=? and alias!='security' and alias!='hiChannelTV' and alias!='monitor' and alias!='public_scene_setting'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, room_id);
    if (account == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, account);
    }
    if (childAccount == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor components_1(String uid, int room_id, String account, String childAccount) {
    // Unlike components, a public_scene_setting row is kept from any room. With room_id 3, for
    // example, the result is room 3's items plus every public_scene_setting row of this uid and
    // account pair.
    final String _sql = "select alias,device,menu_name,room_id,room_name from device where uid =? and account=? and childAccount=? and alias!='security' and alias!='hiChannelTV' and alias!='monitor' and (room_id =? or alias ='public_scene_setting')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (account == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, account);
    }
    if (childAccount == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, childAccount);
    }
    // room_id is bound last because its placeholder is the fourth `?` in the SQL, although it is
    // the second method parameter.
    _statement.bindLong(4, room_id);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor components_0(String uid, String account, String childAccount) {
    // Has no room filter, so it spans every room, and public_scene_setting rows are not excluded
    // here.
    final String _sql = "select alias,device,menu_name,room_id,room_name from device where uid =? and account=? and childAccount=? and alias!='security' and alias!='hiChannelTV' and alias!='monitor'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (account == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, account);
    }
    if (childAccount == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor childAccountMenus(String uid, String account, String childAccount) {
    // The inner join on uid, room_id, account and childAccount drops any device row with no
    // matching Room row. Only rows with permission 1 pass. room_name comes from Room, not from
    // device.
    final String _sql = "select d.room_id,d.device,d.alias,d.menu_name,r.room_name,d.ext from device as d,Room as r where d.uid =? and d.uid = r.uid and d.room_id = r.room_id and d.account=? and d.childAccount=? and d.account = r.account and d.childAccount = r.childAccount and d.alias!='security' and d.alias!='public_scene_setting' and d.alias!='cloudSecurityData' and d.permission = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (account == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, account);
    }
    if (childAccount == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor childAccountPermissionMenus(String uid, String account, String childAccount) {
    // Same join and filters as childAccountMenus, but without the ext column.
    final String _sql = "select d.room_id,d.device,d.alias,d.menu_name,r.room_name from device as d,Room as r where d.uid =? and d.uid = r.uid and d.room_id = r.room_id and d.account=? and d.childAccount=? and d.account = r.account and d.childAccount = r.childAccount and d.alias!='security' and d.alias!='public_scene_setting' and d.alias!='cloudSecurityData' and d.permission = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (account == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, account);
    }
    if (childAccount == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor securityMap(String uid, String account, String childAccount) {
    // Keeps only rows with permission 1 whose alias is one of the five listed literals, across all
    // rooms.
    final String _sql = "select room_id,device,alias from device where uid =? and account=? and childAccount=? and permission = 1 and alias in('lighting','conditioner','heating','newWind','dehumidification')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    if (account == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, account);
    }
    if (childAccount == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor extension(String uid, int room_id, String alias, String account,
      String childAccount) {
    // Returns only the ext column for the five-key match. Like the other Cursor reads, the caller
    // must close it.
    final String _sql = "select d.ext from device as d where uid=? and room_id=? and  alias=? and account=? and childAccount=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    if (uid == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, uid);
    }
    _statement.bindLong(2, room_id);
    if (alias == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, alias);
    }
    if (account == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, account);
    }
    if (childAccount == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, childAccount);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }
}
