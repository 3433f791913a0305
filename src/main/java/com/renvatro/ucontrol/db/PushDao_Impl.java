/*
 * Stores and reads Push records in the Push table of a RoomDatabase. The constructor prepares
 * three statement adapters: an insert, a delete keyed on msgSeq and an update keyed on msgSeq,
 * each binding a Push's fields to SQL parameters. Each write method runs its adapter inside a
 * transaction on the shared __db. Reads either return an RxJava Single whose callable runs the
 * query when subscribed and maps every cursor row into a new Push, or return a raw Cursor straight
 * away.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.Push;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PushDao_Impl implements PushDao {
  /**
   * Database that every query and transaction runs on; the three adapters are built over it as
   * well.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPush;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPush;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPush;

  public PushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the nine columns in the order listed in the SQL. Nullable strings get bindNull, and
    // numeric fields are always bound as longs. OR ABORT makes a constraint clash throw and undo
    // this statement.
    this.__insertionAdapterOfPush = new EntityInsertionAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `Push`(`msgSeq`,`numPush`,`title`,`body`,`data`,`account`,`msgType`,`status`,`datetime`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        if (value.msgSeq == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.msgSeq);
        }
        stmt.bindLong(2, value.numPush);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        if (value.account == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.account);
        }
        stmt.bindLong(7, value.msgType);
        stmt.bindLong(8, value.status);
        stmt.bindLong(9, value.datetime);
      }
    };
    // Removes the row whose msgSeq equals the given Push's; all other fields are ignored. A null
    // msgSeq binds NULL, and `msgSeq = NULL` matches no row.
    this.__deletionAdapterOfPush = new EntityDeletionOrUpdateAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Push` WHERE `msgSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        if (value.msgSeq == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.msgSeq);
        }
      }
    };
    this.__updateAdapterOfPush = new EntityDeletionOrUpdateAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Push` SET `msgSeq` = ?,`numPush` = ?,`title` = ?,`body` = ?,`data` = ?,`account` = ?,`msgType` = ?,`status` = ?,`datetime` = ? WHERE `msgSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        // Parameter 10, the WHERE key, is read from the same msgSeq as parameter 1, so the row is
        // found by its current msgSeq and that key is written back unchanged. The other eight
        // columns are overwritten from the object, nulls included.
        if (value.msgSeq == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.msgSeq);
        }
        stmt.bindLong(2, value.numPush);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        if (value.account == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.account);
        }
        stmt.bindLong(7, value.msgType);
        stmt.bindLong(8, value.status);
        stmt.bindLong(9, value.datetime);
        if (value.msgSeq == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.msgSeq);
        }
      }
    };
  }

  @Override
  public long insert(final Push push) {
    // The commit happens only if setTransactionSuccessful is reached. If insertAndReturnId throws,
    // endTransaction in finally rolls back and the exception propagates to the caller.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPush.insertAndReturnId(push);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Push push) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPush.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<Push> pushes) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfPush.handleMultiple(pushes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Push> tests) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPush.insert(tests);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Push push) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPush.handle(push);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<Push> pushes) {
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfPush.handleMultiple(pushes);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Single<List<Push>> get(final int account) {
    final String _sql = "SELECT * FROM push WHERE numPush=? order by datetime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account);
    return Single.fromCallable(new Callable<List<Push>>() {
      @Override
      public List<Push> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // throws IllegalArgumentException if the result lacks a column.
          final int _cursorIndexOfMsgSeq = _cursor.getColumnIndexOrThrow("msgSeq");
          final int _cursorIndexOfNumPush = _cursor.getColumnIndexOrThrow("numPush");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("datetime");
          // Sized to the row count up front; an empty result gives an empty list, not an error.
          final List<Push> _result = new ArrayList<Push>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Push _item;
            _item = new Push();
            _item.msgSeq = _cursor.getString(_cursorIndexOfMsgSeq);
            _item.numPush = _cursor.getInt(_cursorIndexOfNumPush);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.body = _cursor.getString(_cursorIndexOfBody);
            _item.data = _cursor.getString(_cursorIndexOfData);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.datetime = _cursor.getLong(_cursorIndexOfDatetime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or read throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the RoomSQLiteQuery pool only when this callable is
        // garbage-collected, so it stays bound for any later resubscription.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Push>> getAll(final int account) {
    final String _sql = "SELECT * FROM push WHERE numPush=? AND status = 0 order by datetime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account);
    return Single.fromCallable(new Callable<List<Push>>() {
      @Override
      public List<Push> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMsgSeq = _cursor.getColumnIndexOrThrow("msgSeq");
          final int _cursorIndexOfNumPush = _cursor.getColumnIndexOrThrow("numPush");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("datetime");
          final List<Push> _result = new ArrayList<Push>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Push _item;
            _item = new Push();
            _item.msgSeq = _cursor.getString(_cursorIndexOfMsgSeq);
            _item.numPush = _cursor.getInt(_cursorIndexOfNumPush);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.body = _cursor.getString(_cursorIndexOfBody);
            _item.data = _cursor.getString(_cursorIndexOfData);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.datetime = _cursor.getLong(_cursorIndexOfDatetime);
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
  public Single<List<Push>> page(final String account, final int page) {
    final String _sql = "SELECT * FROM push WHERE account=? order by datetime desc limit 20 offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null account binds NULL, and `account = NULL` is never true in SQL, so the list comes back
    // empty.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    return Single.fromCallable(new Callable<List<Push>>() {
      @Override
      public List<Push> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfMsgSeq = _cursor.getColumnIndexOrThrow("msgSeq");
          final int _cursorIndexOfNumPush = _cursor.getColumnIndexOrThrow("numPush");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfBody = _cursor.getColumnIndexOrThrow("body");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfMsgType = _cursor.getColumnIndexOrThrow("msgType");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfDatetime = _cursor.getColumnIndexOrThrow("datetime");
          final List<Push> _result = new ArrayList<Push>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Push _item;
            _item = new Push();
            _item.msgSeq = _cursor.getString(_cursorIndexOfMsgSeq);
            _item.numPush = _cursor.getInt(_cursorIndexOfNumPush);
            _item.title = _cursor.getString(_cursorIndexOfTitle);
            _item.body = _cursor.getString(_cursorIndexOfBody);
            _item.data = _cursor.getString(_cursorIndexOfData);
            _item.account = _cursor.getString(_cursorIndexOfAccount);
            _item.msgType = _cursor.getInt(_cursorIndexOfMsgType);
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            _item.datetime = _cursor.getLong(_cursorIndexOfDatetime);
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
  public Single<Integer> unread(final int account) {
    final String _sql = "SELECT count(numPush) FROM push WHERE  numPush=?  AND status = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, account);
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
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
  public Cursor query() {
    final String _sql = "SELECT msgSeq FROM push";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  @Override
  public Cursor query(final String sn) {
    final String _sql = "SELECT msgSeq FROM push WHERE msgSeq =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sn);
    }
    return __db.query(_statement);
  }
}
