/*
 * Maps Menu rows to and from SQLite through Room's adapters and shared statements. Writes of whole
 * entities go through the insertion, deletion and update adapters built in the constructor, each
 * wrapped in a transaction. Bulk deletes by account, pi or room bind their keys into a
 * SharedSQLiteStatement and run through execute(). query(uid) returns a lazy RxJava Single that
 * maps every row into a Menu. The other reads return a raw Cursor that the caller must close.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.Menu;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements MenuDao over the `Menu` table. Callers pass the account pair first and the pi uid
 * after it (account, childAccount, uid, ...), so the statements bind in that order. Room-level
 * menus carry publish_menu 0, the top-level ones publish_menu 1.
 */
@SuppressWarnings("unchecked")
public final class MenuDao_Impl implements MenuDao {
  /**
   * bindMenu binds positions 1 to 13 in exactly this order, so adding or moving a column means
   * changing both places.
   */
  private static final String COLUMNS = "`id`,`room_id`,`permission`,`publish_menu`,`index`,`uid`,`name`,`menu_name`,`alias`,`account`,`childAccount`,`ext`,`is_show`";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMenu;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMenu;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMenu;

  /**
   * Each shared statement is compiled once and reused. Every acquire() below is paired with the
   * release() in execute().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAlias;

  private final SharedSQLiteStatement __preparedStmtOfDeletePi;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAccount;

  public MenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenu = new EntityInsertionAdapter<Menu>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0): a Menu with id 0 gets a fresh autoincrement id.
        return "INSERT OR REPLACE INTO `Menu`(" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Menu value) {
        bindMenu(stmt, value);
      }
    };
    // Deletes by primary key only; the other fields of the Menu play no part.
    this.__deletionAdapterOfMenu = new EntityDeletionOrUpdateAdapter<Menu>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Menu` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Menu value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfMenu = new EntityDeletionOrUpdateAdapter<Menu>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a constraint violation throws. update() then skips
        // setTransactionSuccessful, so endTransaction rolls the change back.
        return "UPDATE OR ABORT `Menu` SET `id` = ?,`room_id` = ?,`permission` = ?,`publish_menu` = ?,`index` = ?,`uid` = ?,`name` = ?,`menu_name` = ?,`alias` = ?,`account` = ?,`childAccount` = ?,`ext` = ?,`is_show` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Menu value) {
        bindMenu(stmt, value);
        // Positions 1 to 13 are the SET values from bindMenu and position 14 is the WHERE id. The
        // row is found by value.id, and its id is set to that same value.
        stmt.bindLong(14, value.id);
      }
    };
    this.__preparedStmtOfDeleteRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from menu where account=? and childAccount=? and uid=? and room_id=? and publish_menu=?";
      }
    };
    this.__preparedStmtOfDeleteAlias = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrows the room delete to one alias. A null alias binds NULL, and since alias=NULL is
        // never true in SQL, that matches no row.
        return "delete from menu where account=? and childAccount=? and uid=? and room_id=? and alias=? and publish_menu=?";
      }
    };
    this.__preparedStmtOfDeletePi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every menu of one pi under the account pair, whatever its room or level.
        return "delete from menu where account=? and childAccount=? and uid=?";
      }
    };
    this.__preparedStmtOfDeleteAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the menus of the account pair across every pi.
        return "delete from menu where account=? and childAccount=?";
      }
    };
  }

  /**
   * Shared by insert and update so that both write identical positions. String fields go through
   * bind() so that a null becomes SQL NULL.
   */
  private static void bindMenu(SupportSQLiteStatement stmt, Menu value) {
    // Bind positions follow the column order of COLUMNS.
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.room_id);
    stmt.bindLong(3, value.permission);
    stmt.bindLong(4, value.publish_menu);
    stmt.bindLong(5, value.index);
    bind(stmt, 6, value.uid);
    bind(stmt, 7, value.name);
    bind(stmt, 8, value.menu_name);
    bind(stmt, 9, value.alias);
    bind(stmt, 10, value.account);
    bind(stmt, 11, value.childAccount);
    bind(stmt, 12, value.ext);
    stmt.bindLong(13, value.is_show);
  }

  private static void bind(SupportSQLiteProgram stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  /**
   * Acquires room for exactly three arguments, so the SQL must hold three placeholders, in the
   * order account, childAccount, uid; publicMeun and publicAllMeun rely on this.
   */
  private static RoomSQLiteQuery query(String sql, String account, String childAccount, String uid) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 3);
    bind(_statement, 1, account);
    bind(_statement, 2, childAccount);
    bind(_statement, 3, uid);
    return _statement;
  }

  @Override
  public Single<List<Menu>> query(String uid) {
    // Bound here but run later: the Single only holds the statement until a subscriber calls it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from menu where uid=?", 1);
    bind(_statement, 1, uid);
    // Nothing touches the database until subscription, and each subscription runs the query again
    // on its own thread.
    return Single.fromCallable(new Callable<List<Menu>>() {
      @Override
      public List<Menu> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // getCount sizes the list up front; zero matching rows give an empty list, not an error.
          final List<Menu> _result = new ArrayList<Menu>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Menu _item = new Menu();
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from
            // the result.
            _item.id = _cursor.getInt(_cursor.getColumnIndexOrThrow("id"));
            _item.room_id = _cursor.getInt(_cursor.getColumnIndexOrThrow("room_id"));
            _item.permission = _cursor.getInt(_cursor.getColumnIndexOrThrow("permission"));
            _item.publish_menu = _cursor.getInt(_cursor.getColumnIndexOrThrow("publish_menu"));
            _item.index = _cursor.getInt(_cursor.getColumnIndexOrThrow("index"));
            _item.uid = _cursor.getString(_cursor.getColumnIndexOrThrow("uid"));
            _item.name = _cursor.getString(_cursor.getColumnIndexOrThrow("name"));
            _item.menu_name = _cursor.getString(_cursor.getColumnIndexOrThrow("menu_name"));
            _item.alias = _cursor.getString(_cursor.getColumnIndexOrThrow("alias"));
            _item.account = _cursor.getString(_cursor.getColumnIndexOrThrow("account"));
            _item.childAccount = _cursor.getString(_cursor.getColumnIndexOrThrow("childAccount"));
            _item.ext = _cursor.getString(_cursor.getColumnIndexOrThrow("ext"));
            _item.is_show = _cursor.getInt(_cursor.getColumnIndexOrThrow("is_show"));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when the Callable is finalized, not after
      // call(). This keeps it bound for every later subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Cursor query(String account, String childAccount, String uid, int room_id, int publish_menu) {
    // The menus of one room, in insertion order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from menu where account=? and childAccount=? and uid=? and room_id=? and publish_menu=? order by id", 5);
    bind(_statement, 1, account);
    bind(_statement, 2, childAccount);
    bind(_statement, 3, uid);
    _statement.bindLong(4, room_id);
    _statement.bindLong(5, publish_menu);
    // The statement is not released here; only the open cursor is handed to the caller.
    return __db.query(_statement);
  }

  @Override
  public Cursor publicMeun(String account, String childAccount, String uid) {
    // The top-level menus that are shown.
    return __db.query(query("select * from menu where account=? and childAccount=? and uid=? and publish_menu=1 and is_show=1 order by id", account, childAccount, uid));
  }

  @Override
  public Cursor publicAllMeun(String account, String childAccount, String uid) {
    // Every top-level menu, shown or hidden.
    return __db.query(query("select * from menu where account=? and childAccount=? and uid=? and publish_menu=1 order by id", account, childAccount, uid));
  }

  @Override
  public void insert(Menu menu) {
    // INSERT OR REPLACE means a Menu whose id matches an existing row replaces that whole row,
    // while id 0 adds a new row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenu.insert(menu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<Menu> menus) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction, so a failure midway rolls back every row of the
      // batch.
      __insertionAdapterOfMenu.insert(menus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Menu menu) {
    __db.beginTransaction();
    try {
      __updateAdapterOfMenu.handle(menu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Menu menu) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfMenu.handle(menu);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<Menu> menus) {
    __db.beginTransaction();
    try {
      // Each Menu is deleted by its id inside this one transaction.
      __deletionAdapterOfMenu.handleMultiple(menus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String account, String childAccount, String uid, int room_id, int publish_menu) {
    // Keys are bound in placeholder order: account, childAccount, uid, then room_id and
    // publish_menu as numbers.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoom.acquire();
    bind(_stmt, 1, account);
    bind(_stmt, 2, childAccount);
    bind(_stmt, 3, uid);
    _stmt.bindLong(4, room_id);
    _stmt.bindLong(5, publish_menu);
    execute(__preparedStmtOfDeleteRoom, _stmt);
  }

  @Override
  public void delete(String account, String childAccount, String uid, int room_id, String alias, int publish_menu) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAlias.acquire();
    bind(_stmt, 1, account);
    bind(_stmt, 2, childAccount);
    bind(_stmt, 3, uid);
    _stmt.bindLong(4, room_id);
    bind(_stmt, 5, alias);
    _stmt.bindLong(6, publish_menu);
    execute(__preparedStmtOfDeleteAlias, _stmt);
  }

  @Override
  public void delete(String account, String childAccount, String uid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePi.acquire();
    bind(_stmt, 1, account);
    bind(_stmt, 2, childAccount);
    bind(_stmt, 3, uid);
    execute(__preparedStmtOfDeletePi, _stmt);
  }

  @Override
  public void delete(String account, String childAccount) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccount.acquire();
    bind(_stmt, 1, account);
    bind(_stmt, 2, childAccount);
    execute(__preparedStmtOfDeleteAccount, _stmt);
  }

  /** Runs a bound shared statement in its own transaction and hands it back afterwards. */
  private void execute(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped; matching no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Sits in finally so the statement returns to the pool even when executeUpdateDelete throws.
      shared.release(_stmt);
    }
  }
}
