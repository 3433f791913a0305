/*
 * Implements VersionControlDao for the VersionControl table and its id, version, json and sync
 * columns, using Room adapters and statements built once in the constructor against the shared
 * RoomDatabase. Each write (insert, both deletes, update) runs in its own transaction that is
 * marked successful only after the statement returns, so an exception thrown inside rolls it back.
 * Reads take two forms: vc hands back a raw Cursor, while query(sync) defers the lookup into an
 * RxJava Single that maps each row into a new VersionControl.
 */
package com.renvatro.ucontrol.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renvatro.ucontrol.models.VersionControl;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VersionControlDao_Impl implements VersionControlDao {
    // Every adapter and statement below is bound to this database, and each write opens and closes
    // its transaction here.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfVersionControl;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfVersionControl;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfVersionControl;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public VersionControlDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes a row that clashes with a uniqueness constraint replace the
        // stored row rather than fail the insert.
        this.__insertionAdapterOfVersionControl = new EntityInsertionAdapter<VersionControl>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `VersionControl`(`id`,`version`,`json`,`sync`) VALUES (?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column order in the query: 1 id, 2 version,
            // 3 json, 4 sync. Null strings are bound as SQL NULL, and the int fields are widened
            // to long.
            public void bind(SupportSQLiteStatement stmt, VersionControl value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                stmt.bindLong(2, (long) value.version);
                if (value.json == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.json);
                }

                stmt.bindLong(4, (long) value.sync);
            }
        };
        // Only the id is bound, so the other fields of the object passed to delete are ignored. A
        // null id binds NULL, and since `id = NULL` is never true in SQL, no row is deleted.
        this.__deletionAdapterOfVersionControl = new EntityDeletionOrUpdateAdapter<VersionControl>(__db) {
            public String createQuery() {
                return "DELETE FROM `VersionControl` WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, VersionControl value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

            }
        };
        // UPDATE OR ABORT stops the statement on a constraint violation. The id is bound twice
        // from the same field, once as the new value and once in the WHERE clause, so an update
        // never changes a row's id.
        this.__updateAdapterOfVersionControl = new EntityDeletionOrUpdateAdapter<VersionControl>(__db) {
            public String createQuery() {
                return "UPDATE OR ABORT `VersionControl` SET `id` = ?,`version` = ?,`json` = ?,`sync` = ? WHERE `id` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, VersionControl value) {
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }

                stmt.bindLong(2, (long) value.version);
                if (value.json == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.json);
                }

                stmt.bindLong(4, (long) value.sync);
                // Placeholder 5 feeds the WHERE clause; a null id matches no row, so the update
                // then changes nothing.
                if (value.id == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.id);
                }

            }
        };
        // A SharedSQLiteStatement reuses one compiled statement across calls, so each acquire must
        // be paired with a release.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                return "delete from VersionControl where id=?";
            }
        };
    }

    public void insert(VersionControl versionControl) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfVersionControl.insert(versionControl);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void delete(VersionControl versionControl) {
        this.__db.beginTransaction();

        try {
            // handle binds the object's id to the DELETE built above and runs it.
            this.__deletionAdapterOfVersionControl.handle(versionControl);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void update(VersionControl versionControl) {
        this.__db.beginTransaction();

        try {
            // handle runs the UPDATE built above, matching the row by the object's own id.
            this.__updateAdapterOfVersionControl.handle(versionControl);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void delete(String id) {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so it is returned even when execution throws.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        this.__db.beginTransaction();

        try {
            if (id == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, id);
            }

            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }

    }

    // Room runs the query as soon as vc is called and returns the open Cursor as is; the caller
    // owns it and must close it.
    public Cursor vc(String id) {
        String _sql = "select * from VersionControl where id=?";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }

        return this.__db.query(_statement);
    }

    // The sync value is bound right away, but the SQL runs only when the Single is subscribed, on
    // the subscribing thread. Each new subscription runs the query again.
    public Single<List<VersionControl>> query(int sync) {
        final String _sql = "select * from VersionControl where sync=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) sync);
        return Single.fromCallable(new Callable<List<VersionControl>>() {
            protected void finalize() {
                _statement.release();
            }

            public List<VersionControl> call() throws Exception {
                Cursor _cursor = __db.query(_statement);

                List _result;
                try {
                    // Column positions are looked up once by name before the loop.
                    // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing
                    // from the result.
                    int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    int _cursorIndexOfJson = _cursor.getColumnIndexOrThrow("json");
                    int _cursorIndexOfSync = _cursor.getColumnIndexOrThrow("sync");
                    // The list is sized to the row count. With no matching rows the Single emits
                    // an empty list, not null.
                    _result = new ArrayList(_cursor.getCount());

                    while (_cursor.moveToNext()) {
                        VersionControl _item = new VersionControl();
                        _item.id = _cursor.getString(_cursorIndexOfId);
                        _item.version = _cursor.getInt(_cursorIndexOfVersion);
                        _item.json = _cursor.getString(_cursorIndexOfJson);
                        _item.sync = _cursor.getInt(_cursorIndexOfSync);
                        _result.add(_item);
                    }
                } finally {
                    // The cursor is closed in finally even when mapping throws; the exception then
                    // reaches the Single's onError.
                    _cursor.close();
                }

                return _result;
            }
        });
    }
}
