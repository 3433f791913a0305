/*
 * Implements AccountDao on a RoomDatabase. Entity insert, delete and update go through adapters
 * that bind Account fields into fixed SQL, fixed-text updates and deletes reuse shared statements,
 * and each lookup builds a RoomSQLiteQuery per call. Every write runs in its own transaction,
 * which is committed only once setTransactionSuccessful is reached, so an exception makes
 * endTransaction roll it back. Lookups that return a Cursor run at once on the calling thread and
 * hand the open cursor to the caller. query() instead defers its SELECT until its Single is
 * subscribed.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.Account;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AccountDao_Impl implements AccountDao {
    /**
     * Every adapter and shared statement is bound to this database, and all transactions here
     * begin and end on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfAccount;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAccount;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfAccount;

    /**
     * Each shared statement is acquired before use and released in finally, so the prepared
     * statement can be reused by the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteDemo;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfUpdate;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePassword;

    public AccountDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Binds Account fields 1 to 5 in column order. nullif(?, 0) stores NULL instead of an id
        // of 0, so an Account still holding id 0 does not write key 0. With OR REPLACE, an insert
        // that breaks a uniqueness constraint deletes the existing row and inserts this one.
        this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Account`(`id`,`account`,`childAccount`,`password`,`ext`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                stmt.bindLong(1, value.id);
                // A null string field is bound as SQL NULL, not as an empty string, so the stored
                // value stays NULL.
                if (value.account == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.account);
                }
                if (value.childAccount == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.childAccount);
                }
                if (value.password == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.password);
                }
                if (value.ext == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.ext);
                }
            }
        };
        // Deletes by id alone and ignores the other fields of the passed Account. An id that
        // matches no row deletes nothing.
        this.__deletionAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Account` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                stmt.bindLong(1, value.id);
            }
        };
        // Rewrites all five columns of the row whose id equals value.id. id is bound twice: as the
        // new value at position 1 and as the match key at position 6. OR ABORT stops the statement
        // if a constraint fails, and the exception then skips setTransactionSuccessful, so the
        // transaction rolls back.
        this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `Account` SET `id` = ?,`account` = ?,`childAccount` = ?,`password` = ?,`ext` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                stmt.bindLong(1, value.id);
                if (value.account == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.account);
                }
                if (value.childAccount == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.childAccount);
                }
                if (value.password == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.password);
                }
                if (value.ext == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.ext);
                }
                stmt.bindLong(6, value.id);
            }
        };
        // Fixed statements matching the @Query strings in AccountDao, created once here and reused
        // on every call.
        this.__preparedStmtOfDeleteDemo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from account where account ='android_demo' and childAccount='android'";
                return _query;
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from account where account =? and childAccount=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update account set ext=? where account=? and childAccount=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePassword = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update account set password=? where account=? and childAccount=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(Account account) {
        // If insert throws, setTransactionSuccessful is never reached and endTransaction in
        // finally rolls back, leaving the table unchanged.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAccount.insert(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Account account) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfAccount.handle(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(Account account) {
        __db.beginTransaction();
        try {
            __updateAdapterOfAccount.handle(account);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteDemo() {
        // The statement is acquired before the transaction and released after endTransaction, so
        // it is returned even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDemo.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteDemo.release(_stmt);
        }
    }

    @Override
    public void delete(String account, String childAccount) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
            // Arguments bind by position, 1 for account and 2 for childAccount. A null binds NULL,
            // and since account = NULL is never true in SQL, a null argument deletes no rows.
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

    @Override
    public void update(String ext, String account, String childAccount) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        __db.beginTransaction();
        try {
            // A null ext writes NULL into the ext column. A null account or childAccount matches
            // no row, so nothing changes.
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
            // Updates every row with this account and childAccount pair. If there is none, nothing
            // changes and the transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdate.release(_stmt);
        }
    }

    @Override
    public void updatePassword(String password, String account, String childAccount) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePassword.acquire();
        __db.beginTransaction();
        try {
            // Same binding as update(): the new password goes to position 1, then account and
            // childAccount. A null password stores NULL.
            int _argIndex = 1;
            if (password == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, password);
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
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePassword.release(_stmt);
        }
    }

    /**
     * Runs at once and returns the open cursor. The caller reads the single count row and closes
     * the cursor.
     */
    @Override
    public Cursor size() {
        final String _sql = "select count(account) from account where childAccount!='android'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        return _cursor;
    }

    /**
     * The RoomSQLiteQuery is created when query() is called, but the SELECT runs only when the
     * Single is subscribed, and again on each new subscription.
     */
    @Override
    public Single<List<Account>> query() {
        final String _sql = "select * from account where childAccount!='android' and account !='renvatro'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return Single.fromCallable(new Callable<List<Account>>() {
            @Override
            public List<Account> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if any of these five
                    // columns is missing from the result, which fails the Single.
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
                    final int _cursorIndexOfChildAccount = _cursor.getColumnIndexOrThrow("childAccount");
                    final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
                    final int _cursorIndexOfExt = _cursor.getColumnIndexOrThrow("ext");
                    // The list is presized from the row count. An empty result gives an empty
                    // list, not an error.
                    final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Account _item;
                        _item = new Account();
                        _item.id = _cursor.getInt(_cursorIndexOfId);
                        _item.account = _cursor.getString(_cursorIndexOfAccount);
                        _item.childAccount = _cursor.getString(_cursorIndexOfChildAccount);
                        _item.password = _cursor.getString(_cursorIndexOfPassword);
                        _item.ext = _cursor.getString(_cursorIndexOfExt);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even if mapping a row throws.
                    _cursor.close();
                }
            }

            // Releases the statement only when this callable is finalized, because every
            // subscription reuses the same statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns the open cursor with every column of the matching rows, and the caller closes it. A
     * null argument compares with = NULL and matches no row.
     */
    @Override
    public Cursor query(String account, String childAccount) {
        final String _sql = "select * from account where account=? and childAccount=?";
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
        final Cursor _cursor = __db.query(_statement);
        return _cursor;
    }

    /**
     * Same lookup as query(String, String) but returns only the ext column.
     */
    @Override
    public Cursor ext(String account, String childAccount) {
        final String _sql = "select ext from account where account=? and childAccount=?";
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
        final Cursor _cursor = __db.query(_statement);
        return _cursor;
    }

    /**
     * Matches account as a substring: for abc the pattern becomes %abc%, and SQLite's LIKE ignores
     * ASCII case, so XABCy matches. A null argument makes the whole pattern NULL, and no rows come
     * back.
     */
    @Override
    public Cursor account(String account) {
        final String _sql = "select account,childAccount from account where account like '%' || ? || '%'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        final Cursor _cursor = __db.query(_statement);
        return _cursor;
    }
}
