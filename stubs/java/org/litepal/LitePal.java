// Stand-in for the LitePal library (not served by any registry): entry point of the SQLite model store.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.util.Collection;
import java.util.List;

/** Static queries over the model tables; initialize(context) must run first (LitePalApplication does it). */
public class LitePal {

    public static void initialize(Context context) {
        LitePalStore.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /** Every row of the model's table, by id. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.query(modelClass, null, null, "id", null);
    }

    /** Saves all the objects in one transaction: all or none. */
    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return;
        SQLiteDatabase db = LitePalStore.db(collection.iterator().next().getClass());
        db.beginTransaction();
        try {
            for (T model : collection) model.saveThrows();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
