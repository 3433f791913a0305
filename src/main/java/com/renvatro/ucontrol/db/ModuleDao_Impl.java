/*
 * Reads and writes Module rows with SQL compiled on each call rather than statements kept between
 * calls. Queries go through cursor(), which binds the varargs and returns the open Cursor. Updates
 * and deletes go through execute(), which compiles, binds, runs the statement and closes it. Only
 * insert uses a Room insertion adapter, whose INSERT OR REPLACE overwrites a row with the same id.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import java.io.IOException;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.Module;

/**
 * Implements ModuleDao over the `Module` table. Every write runs in its own transaction.
 */
@SuppressWarnings("unchecked")
public final class ModuleDao_Impl implements ModuleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfModule;

  public ModuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModule = new EntityInsertionAdapter<Module>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a Module with id 0 gets a fresh autoincrement id.
        return "INSERT OR REPLACE INTO `Module`(`id`,`uid`,`name`,`type`,`isLove`,`data`,`imgpath`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Module value) {
        stmt.bindLong(1, value.id);
        ModuleDao_Impl.bind(stmt, 2, value.uid);
        ModuleDao_Impl.bind(stmt, 3, value.name);
        stmt.bindLong(4, value.type);
        stmt.bindLong(5, value.isLove);
        ModuleDao_Impl.bind(stmt, 6, value.data);
        ModuleDao_Impl.bind(stmt, 7, value.imgpath);
      }
    };
  }

  private static void bind(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /** Binds the arguments in order: a String as text (or NULL), an Integer as a number. */
  private static void bindAll(SupportSQLiteProgram stmt, Object... args) {
    // Bind positions start at 1, hence i + 1, and arguments must come in placeholder order. For
    // example, updateName passes (newName, name, uid, type): newName fills the SET placeholder 1
    // and type binds as a number at 4.
    for (int i = 0; i < args.length; i++) {
      if (args[i] instanceof Integer) {
        stmt.bindLong(i + 1, (Integer) args[i]);
      } else {
        // Anything that is not an Integer is cast to String, so a null argument binds as NULL. Any
        // other type would fail the cast.
        bind(stmt, i + 1, (String) args[i]);
      }
    }
  }

  private Cursor cursor(String sql, Object... args) {
    // The argument count is the bind count, so the SQL must hold exactly args.length placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bindAll(_statement, args);
    // The query runs on the calling thread; the caller owns the returned Cursor.
    return __db.query(_statement);
  }

  private void execute(String sql, Object... args) {
    // Compiled again on every call and closed below, so nothing is kept between calls.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    bindAll(_stmt, args);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      try {
        // close() is declared to throw IOException. By this point the write has already committed
        // or rolled back, so the exception is dropped.
        _stmt.close();
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void insert(Module module) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfModule.insert(module);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String name, String uid) {
    // Removes the name under every type, while the three-argument form limits the delete to one
    // type.
    execute("delete from module where name=? and uid=?", name, uid);
  }

  @Override
  public void delete(String name, String uid, int type) {
    execute("delete from module where name=? and uid=? and type=?", name, uid, type);
  }

  @Override
  public Cursor query(String uid) {
    return cursor("select * from module where uid=? order by id", uid);
  }

  @Override
  public Cursor query(String uid, int type) {
    // Callers read imgpath and isLove by position (2 and 3).
    return cursor("select name,id,imgpath,isLove,data,type from module where uid=? and type=? order by id", uid, type);
  }

  @Override
  public Cursor query(String name, String uid, int type) {
    // Callers read data and imgpath by position (0 and 1).
    return cursor("select data,imgpath from module where name=? and uid=? and type=?", name, uid, type);
  }

  @Override
  public Cursor query(String uid, int room_id, int type) {
    // room_id is not passed, so only the two placeholders uid and type are bound.
    return cursor("select name from module where uid=? and type=? order by id", uid, type);
  }

  @Override
  public void updateData(String name, String uid, String data, int type) {
    execute("update module set data=? where name=? and uid=? and type=?", data, name, uid, type);
  }

  @Override
  public void updateName(String name, String uid, String newName, int type) {
    // newName comes first because the SET placeholder precedes the WHERE ones.
    execute("update module set name=? where name=? and uid=? and type=?", newName, name, uid, type);
  }

  @Override
  public void updateImgpath(String name, String uid, String imgpath, int type) {
    execute("update module set imgpath=? where name=? and uid=? and type=?", imgpath, name, uid, type);
  }

  @Override
  public void updateIslove(String name, String uid, int isLove, int type) {
    // isLove is boxed to an Integer and so binds as a number.
    execute("update module set isLove=? where name=? and uid=? and type=?", isLove, name, uid, type);
  }
}
