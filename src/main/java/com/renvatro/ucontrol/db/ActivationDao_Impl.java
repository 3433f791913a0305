/*
 * Stores and reads Activation rows through Room. The constructor builds four statement helpers
 * over one RoomDatabase: an insert-or-replace adapter, delete and update adapters keyed on id, and
 * a shared delete keyed on account and child account. Each write runs in its own transaction
 * opened and closed around that helper. The two readers bind the same three-column filter: one
 * wraps the lookup in an RxJava Single that runs at subscription and fails when nothing matches,
 * and the other returns the open Cursor directly.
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

import com.renvatro.ucontrol.models.db.Activation;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class ActivationDao_Impl implements ActivationDao {
  private final RoomDatabase __db;

  /**
   * Each adapter keeps the SQL from its createQuery and binds one Activation per call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfActivation;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfActivation;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfActivation;

  /**
   * Reusable delete statement. Every acquire must be paired with a release so the statement can be
   * handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public ActivationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActivation = new EntityInsertionAdapter<Activation>(__db) {
      @Override
      public String createQuery() {
        // Columns are listed in bind order, positions 1 to 11. nullif(?, 0) sends NULL instead of
        // 0 for the id, so an Activation whose id is still 0 is inserted with a NULL id. OR
        // REPLACE deletes a row that clashes on a unique key and inserts this one in its place,
        // rather than failing.
        return "INSERT OR REPLACE INTO `Activation`(`id`,`uid`,`account`,`childAccount`,`key`,`pwd`,`auth_code`,`start_date`,`expire_date`,`days`,`activation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Activation value) {
        // Primitive fields are bound directly. Each String field is checked first because a null
        // must go through bindNull.
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.account == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.childAccount);
        }
        if (value.key == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.key);
        }
        if (value.pwd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pwd);
        }
        if (value.auth_code == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.auth_code);
        }
        stmt.bindLong(8, value.start_date);
        stmt.bindLong(9, value.expire_date);
        stmt.bindLong(10, value.days);
        stmt.bindLong(11, value.activation);
      }
    };
    this.__deletionAdapterOfActivation = new EntityDeletionOrUpdateAdapter<Activation>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Activation` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Activation value) {
        // Only the id is bound, so rows are matched by id alone and the other fields of the passed
        // object play no part.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfActivation = new EntityDeletionOrUpdateAdapter<Activation>(__db) {
      @Override
      public String createQuery() {
        // The SET list uses positions 1 to 11 in the same order as the insert, and position 12 is
        // the WHERE id. OR ABORT undoes just this statement on a constraint violation and raises
        // an error.
        return "UPDATE OR ABORT `Activation` SET `id` = ?,`uid` = ?,`account` = ?,`childAccount` = ?,`key` = ?,`pwd` = ?,`auth_code` = ?,`start_date` = ?,`expire_date` = ?,`days` = ?,`activation` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Activation value) {
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.account == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.account);
        }
        if (value.childAccount == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.childAccount);
        }
        if (value.key == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.key);
        }
        if (value.pwd == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.pwd);
        }
        if (value.auth_code == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.auth_code);
        }
        stmt.bindLong(8, value.start_date);
        stmt.bindLong(9, value.expire_date);
        stmt.bindLong(10, value.days);
        stmt.bindLong(11, value.activation);
        // The WHERE id is the same value as the new id at position 1, so an update never moves a
        // row to another id.
        stmt.bindLong(12, value.id);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both columns are matched with =, so a null bound below matches no rows, because NULL =
        // NULL is not true in SQL.
        final String _query = "delete from activation where account=? and childAccount=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Activation activation) {
    // setTransactionSuccessful is reached only if the insert did not throw. endTransaction in
    // finally then commits, or rolls back when an exception skipped that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivation.insert(activation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Activation activation) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfActivation.handle(activation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Activation activation) {
    __db.beginTransaction();
    try {
      __updateAdapterOfActivation.handle(activation);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String account, String childAccount) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back even when binding or executing throws.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Single<Activation> query(String account, String childAccount, String uid) {
    final String _sql = "select * from activation where account=? and childAccount=? and uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return Single.fromCallable(new Callable<Activation>() {
      @Override
      public Activation call() throws Exception {
        // getColumnIndexOrThrow throws if an expected column is absent from the result.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
          final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
          final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
          final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
          final int _cursorIndexOfPwd = _cursor.getColumnIndexOrThrow("pwd");
          final int _cursorIndexOfAuthCode = _cursor.getColumnIndexOrThrow("auth_code");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("start_date");
          final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expire_date");
          final int _cursorIndexOfDays = _cursor.getColumnIndexOrThrow("days");
          final int _cursorIndexOfActivation = _cursor.getColumnIndexOrThrow("activation");
          final Activation _result;
          // Only the first row is read. If two rows share the same account, child account and uid,
          // the caller gets whichever one the cursor lists first.
          if(_cursor.moveToFirst()) {
            _result = new Activation();
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.uid = _cursor.getString(_cursorIndexOfUid);
            _result.account = _cursor.getString(_cursorIndexOfAccount);
            _result.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
            _result.key = _cursor.getString(_cursorIndexOfKey);
            _result.pwd = _cursor.getString(_cursorIndexOfPwd);
            _result.auth_code = _cursor.getString(_cursorIndexOfAuthCode);
            _result.start_date = _cursor.getLong(_cursorIndexOfStartDate);
            _result.expire_date = _cursor.getLong(_cursorIndexOfExpireDate);
            _result.days = _cursor.getInt(_cursorIndexOfDays);
            _result.activation = _cursor.getInt(_cursorIndexOfActivation);
          } else {
            _result = null;
          }
          // No row becomes an error rather than a null value, because a Single cannot emit null.
          // Subscribers receive EmptyResultSetException through onError.
          if (_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor on success, on the empty-result error and on a
          // failed column lookup.
          _cursor.close();
        }
      }

      // The pooled query object goes back only when this callable is garbage-collected, so every
      // subscription reuses the same bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This uses the same filter as query, but the SELECT runs at once on the calling thread and
   * returns every matching row. The caller must close the Cursor.
   */
  @Override
  public Cursor activation(String account, String childAccount, String uid) {
    final String _sql = "select * from activation where account=? and childAccount=? and uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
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
    _argIndex = 3;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    return __db.query(_statement);
  }
}
