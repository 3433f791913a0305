/*
 * Stores and looks up Config rows in a Room database, where each row is keyed in practice by
 * account, childAccount, uid and alias and carries a text payload in ext. Whole-entity writes go
 * through three adapters built once in the constructor. Targeted writes reuse shared compiled
 * statements: each method acquires one, binds it in SQL placeholder order, runs it inside a
 * transaction and releases it. Reads bind the same keys into a RoomSQLiteQuery and hand back a raw
 * Cursor rather than mapped objects. Several lookups fix the alias in the SQL itself ('room',
 * 'menuIndex', 'language'), so callers select those rows with fewer arguments.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.db.Config;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConfigDao_Impl implements ConfigDao {
  // The database every statement and transaction below runs against; the adapters and shared
  // statements are bound to it at construction, so an instance serves only this one database.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfConfig;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfConfig;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfConfig;

  // Each SharedSQLiteStatement field holds one compiled statement that its matching method reuses;
  // acquire and release must be paired, and each method releases in finally so the statement is
  // returned even when binding or execution throws.
  private final SharedSQLiteStatement __updateStatement;

  private final SharedSQLiteStatement __updateExtStatement;

  private final SharedSQLiteStatement __updateExtWithArg1Statement;

  private final SharedSQLiteStatement __updateRoomImagesStatement;

  private final SharedSQLiteStatement __updateMenuStatement;

  private final SharedSQLiteStatement __deleteStatement;

  // Builds every adapter and shared statement once, so each later call reuses the same objects
  // instead of creating new ones.
  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // The id placeholder passes through nullif(?, 0), so an entity whose id is 0 is written
        // with a NULL id while any nonzero id is stored as given; OR REPLACE means a row that
        // clashes on a unique or primary key is replaced rather than raising a conflict, e.g.
        // inserting id 7 when row 7 exists overwrites row 7.
        return "INSERT OR REPLACE INTO `Config`(`id`,`uid`,`alias`,`account`,`childAccount`,`arg1`,`arg2`,`arg3`,`arg4`,`arg5`,`arg6`,`ext`,`ext2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        // Placeholders are numbered from 1 in the INSERT column order; each nullable String field
        // binds NULL explicitly when absent, while id, arg1, arg2 and arg3 are bound directly as
        // longs.
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.alias == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.alias);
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
        stmt.bindLong(6, value.arg1);
        stmt.bindLong(7, value.arg2);
        stmt.bindLong(8, value.arg3);
        if (value.arg4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.arg4);
        }
        if (value.arg5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.arg5);
        }
        if (value.arg6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.arg6);
        }
        if (value.ext == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.ext);
        }
        if (value.ext2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.ext2);
        }
      }
    };
    this.__deletionAdapterOfConfig = new EntityDeletionOrUpdateAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on id alone, so every other field of the passed entity is ignored, and
        // an entity with no stored row deletes nothing.
        return "DELETE FROM `Config` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfConfig = new EntityDeletionOrUpdateAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement; the resulting exception skips
        // setTransactionSuccessful in update(Config), so the transaction rolls back.
        return "UPDATE OR ABORT `Config` SET `id` = ?,`uid` = ?,`alias` = ?,`account` = ?,`childAccount` = ?,`arg1` = ?,`arg2` = ?,`arg3` = ?,`arg4` = ?,`arg5` = ?,`arg6` = ?,`ext` = ?,`ext2` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        stmt.bindLong(1, value.id);
        if (value.uid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uid);
        }
        if (value.alias == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.alias);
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
        stmt.bindLong(6, value.arg1);
        stmt.bindLong(7, value.arg2);
        stmt.bindLong(8, value.arg3);
        if (value.arg4 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.arg4);
        }
        if (value.arg5 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.arg5);
        }
        if (value.arg6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.arg6);
        }
        if (value.ext == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.ext);
        }
        if (value.ext2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.ext2);
        }
        // The 14th placeholder is the WHERE id, so the row is located by the entity's own id, and
        // the SET id at position 1 writes back that same value.
        stmt.bindLong(14, value.id);
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A WHERE argument bound as NULL makes "column = NULL" never true in SQL, so a null
        // account, childAccount or alias updates no rows rather than matching rows whose column is
        // NULL; the same holds for every keyed statement and query in this class.
        final String _query = "update Config set ext=? where account=? and childAccount=? and alias=?";
        return _query;
      }
    };
    this.__updateExtStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Config set ext=? where account=? and childAccount=? and uid=? and alias=?";
        return _query;
      }
    };
    this.__updateExtWithArg1Statement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update Config set ext=? where account=? and childAccount=? and uid=? and alias=? and arg1=?";
        return _query;
      }
    };
    this.__updateRoomImagesStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The alias is fixed in the SQL, so this statement touches only rows whose alias is
        // 'room'; its four placeholders are ext, uid, account and childAccount in that order.
        final String _query = "update Config set ext=? where uid=? and account=? and childAccount=? and alias='room'";
        return _query;
      }
    };
    this.__updateMenuStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // arg1 is part of the match here alongside uid and the fixed alias 'menuIndex', so rows
        // that differ only in arg1 are updated independently.
        final String _query = "update Config set ext=? where uid=? and arg1=? and account=? and childAccount=? and alias='menuIndex'";
        return _query;
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row matching all four keys, which may be none or more than one, since
        // nothing here makes that combination unique.
        final String _query = "delete from Config where account=? and childAccount=? and uid=? and alias=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Config config) {
    // The adapter call runs inside a transaction; if it throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Config config) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id into the DELETE and runs it; a missing row is not an error.
      __deletionAdapterOfConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Config config) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so a Config whose id has
      // no row updates nothing and the caller cannot tell.
      __updateAdapterOfConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(String account, String childAccount, String alias, String ext) {
    // The statement is acquired before the transaction begins and released after it ends, both
    // around the try, keeping acquire and release paired on every path.
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    __db.beginTransaction();
    try {
      // Binding follows placeholder order, not parameter order: ext goes first although it is the
      // last argument. For example update("a", "c", "lang", "en") sets ext to "en" on rows with
      // account "a", childAccount "c" and alias "lang".
      int _argIndex = 1;
      if (ext == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext);
      }
      _argIndex = 2;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 3;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _argIndex = 4;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      // The changed-row count from executeUpdateDelete is discarded, so an update that matches
      // nothing still returns normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateStatement.release(_stmt);
    }
  }

  @Override
  public void updateExt(String account, String childAccount, String uid, String alias, String ext) {
    // Narrows the four-argument update by uid, so the same account, childAccount and alias can
    // hold a separate ext for each uid.
    final SupportSQLiteStatement _stmt = __updateExtStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ext == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext);
      }
      _argIndex = 2;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 3;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _argIndex = 4;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 5;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateExtStatement.release(_stmt);
    }
  }

  @Override
  public void updateExt(String account, String childAccount, String uid, String alias, int arg1,
      String ext) {
    // Matches like the five-argument updateExt but also requires arg1 to equal the given int,
    // which is widened and bound as a long in the sixth placeholder.
    final SupportSQLiteStatement _stmt = __updateExtWithArg1Statement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ext == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext);
      }
      _argIndex = 2;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 3;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _argIndex = 4;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 5;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, arg1);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateExtWithArg1Statement.release(_stmt);
    }
  }

  @Override
  public void updateRoomImages(String uid, String account, String childAccount, String ext) {
    // Parameters arrive as uid, account, childAccount, ext while the SQL expects ext, uid,
    // account, childAccount; each _argIndex assignment maps an argument to its placeholder.
    final SupportSQLiteStatement _stmt = __updateRoomImagesStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ext == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext);
      }
      _argIndex = 2;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 3;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 4;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateRoomImagesStatement.release(_stmt);
    }
  }

  // room_id is matched against the arg1 column: it binds to the third placeholder, between uid and
  // account, following the WHERE clause order.
  @Override
  public void updateMenu(String uid, int room_id, String account, String childAccount, String ext) {
    final SupportSQLiteStatement _stmt = __updateMenuStatement.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (ext == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ext);
      }
      _argIndex = 2;
      if (uid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, uid);
      }
      _argIndex = 3;
      _stmt.bindLong(_argIndex, room_id);
      _argIndex = 4;
      if (account == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, account);
      }
      _argIndex = 5;
      if (childAccount == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, childAccount);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateMenuStatement.release(_stmt);
    }
  }

  @Override
  public void delete(String account, String childAccount, String uid, String alias) {
    // Same acquire, bind, execute, release pattern as the updates; unlike delete(Config), this
    // removes rows by key fields rather than by id.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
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
      _argIndex = 4;
      if (alias == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, alias);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }

  @Override
  public Cursor query(String account, String childAccount, String alias) {
    // select * returns every column, so callers read fields from the cursor by column name or
    // index; the caller owns the returned cursor and must close it.
    final String _sql = "select * from Config where account=? and childAccount=? and alias=?";
    // The second argument to acquire is the number of arguments the query will hold and must equal
    // the count of ? in the SQL, here 3.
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
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    // The query runs outside any transaction and returns the cursor directly, without mapping rows
    // to Config objects.
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor queryExt(String account, String childAccount, String uid, String alias) {
    // Only ext is selected, so the cursor has a single column at index 0; it holds several rows if
    // more than one row shares these four keys.
    final String _sql = "select ext from Config where account=? and childAccount=? and uid=? and alias=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    _argIndex = 4;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor queryExt(String account, String childAccount, String uid, String alias, int arg1) {
    // arg1 is bound as a long in the fifth placeholder, so only rows whose arg1 equals it are
    // returned.
    final String _sql = "select ext from Config where account=? and childAccount=? and uid=? and alias=? and arg1=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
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
    _argIndex = 4;
    if (alias == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alias);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, arg1);
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor room(String account, String childAccount, String uid) {
    // Reads the ext of the 'room' rows that updateRoomImages writes for the same uid, account and
    // childAccount.
    final String _sql = "select ext from Config where account=? and childAccount=? and uid=? and alias='room'";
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
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor menu(String uid, int room_id, String account, String childAccount) {
    // Counterpart of updateMenu: room_id is matched against arg1, and the alias is fixed to
    // 'menuIndex'.
    final String _sql = "select ext from Config where uid=? and arg1=? and account=? and childAccount=? and alias='menuIndex'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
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
    final Cursor _result = __db.query(_statement);
    return _result;
  }

  @Override
  public Cursor language(String account, String childAccount) {
    // Keyed only by account and childAccount, so the 'language' rows are not filtered by uid; if
    // several exist, the ext of each comes back as a separate cursor row.
    final String _sql = "select ext from Config where account=? and childAccount=? and alias='language'";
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
    final Cursor _result = __db.query(_statement);
    return _result;
  }
}
