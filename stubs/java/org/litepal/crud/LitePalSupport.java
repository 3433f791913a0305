// Stand-in for the LitePal library (not served by any registry): base of the models stored in SQLite.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePalStore;

/** A model object that saves, updates and deletes its own row (table = class name). */
public class LitePalSupport {
    private transient long baseObjId;

    /** The row id of a saved object, else 0. */
    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public static void assignId(LitePalSupport model, long id) {
        model.baseObjId = id;
        LitePalStore.setId(model, id);
    }

    /** Inserts the object, or updates its row when it is saved already. False on failure. */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** As save(), but a failure throws. */
    public void saveThrows() {
        SQLiteDatabase db = LitePalStore.db(getClass());
        ContentValues values = LitePalStore.values(this);
        String table = "\"" + LitePalStore.table(getClass()) + "\"";
        if (isSaved()) {
            db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return;
        }
        long id = db.insertOrThrow(table, null, values);
        assignId(this, id);
    }

    /** Writes this object's values into the row with that id; returns the number of rows changed. */
    public int update(long id) {
        SQLiteDatabase db = LitePalStore.db(getClass());
        return db.update("\"" + LitePalStore.table(getClass()) + "\"", LitePalStore.values(this),
                "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; returns the number of rows deleted (0 when it was not saved). */
    public int delete() {
        if (!isSaved()) return 0;
        SQLiteDatabase db = LitePalStore.db(getClass());
        int rows = db.delete("\"" + LitePalStore.table(getClass()) + "\"", "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}
