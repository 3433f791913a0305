// Stand-in for the LitePal library (not served by any registry): maps model classes to SQLite tables of one database.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table per model class (its simple name), one column per non-static, non-transient field of
 * a plain type (numbers, boolean, char, String, Date, byte[]); the field "id", if the class has
 * one, is the row id. Tables are created, and missing columns added, on first use.
 */
public final class LitePalStore {
    /**
     * The database name is fixed here, whereas LitePal reads it from the dbname entry of its
     * litepal.xml.
     */
    public static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> checked = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private LitePalStore() {
    }

    static synchronized void init(Context c) {
        if (context == null) context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    /** The database, with the model's table ready. */
    public static synchronized SQLiteDatabase db(Class<?> model) {
        if (db == null || !db.isOpen()) {
            if (context == null) throw new IllegalStateException("LitePal.initialize(context) was not called");
            db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            checked.clear();
        }
        // A table is created, and missing columns are added, for any model class on its first use,
        // whereas LitePal builds its tables from the classes listed in the mapping of litepal.xml.
        if (model != null && checked.add(model)) createTable(model);
        return db;
    }

    public static String table(Class<?> model) {
        return model.getSimpleName();
    }

    /** The mapped fields of the model, "id" included. */
    public static synchronized List<Field> fields(Class<?> model) {
        List<Field> list = fieldCache.get(model);
        if (list != null) return list;
        list = new ArrayList<>();
        for (Class<?> c = model; c != null && c != Object.class && !c.getName().startsWith("org.litepal."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        fieldCache.put(model, list);
        return list;
    }

    public static boolean isId(Field f) {
        return "id".equalsIgnoreCase(f.getName()) && (f.getType() == long.class || f.getType() == int.class
                || f.getType() == Long.class || f.getType() == Integer.class);
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class
                || t == Date.class) return "INTEGER";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    private static void createTable(Class<?> model) {
        String table = table(model);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table)
                .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields(model)) {
            if (!isId(f)) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> columns = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) columns.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        } finally {
            c.close();
        }
        for (Field f : fields(model)) {
            if (!isId(f) && !columns.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
    }

    /** The column values of the object (quoted column names), without the id. */
    public static ContentValues values(Object model) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (isId(f)) continue;
                Object v = f.get(model);
                // Quoted, as insert/update write the keys into the SQL as they are ("index" is a keyword).
                String k = "\"" + f.getName() + "\"";
                if (v == null) cv.putNull(k);
                else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) cv.put(k, ((Date) v).getTime());
                else if (v instanceof Character) cv.put(k, v.toString());
                else if (v instanceof byte[]) cv.put(k, (byte[]) v);
                else if (v instanceof Number) putNumber(cv, k, (Number) v);
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static void putNumber(ContentValues cv, String k, Number n) {
        if (n instanceof Double || n instanceof Float) cv.put(k, n.doubleValue());
        else cv.put(k, n.longValue());
    }

    /** Sets the "id" field of the object, if it has one. */
    public static void setId(Object model, long id) {
        try {
            for (Field f : fields(model.getClass())) {
                if (!isId(f)) continue;
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(model, id);
                else f.set(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the query and builds one object per row. */
    public static <T> List<T> query(Class<T> model, String where, String[] args, String order, String limit) {
        SQLiteDatabase database = db(model);
        List<T> result = new ArrayList<>();
        Cursor c = database.query("\"" + table(model) + "\"", null, where, args, null, null, order, limit);
        try {
            Constructor<T> ctor = model.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (c.moveToNext()) {
                T item = ctor.newInstance();
                read(c, item);
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + model.getName(), e);
        } finally {
            c.close();
        }
        return result;
    }

    private static void read(Cursor c, Object item) throws IllegalAccessException {
        for (Field f : fields(item.getClass())) {
            int i = c.getColumnIndex(isId(f) ? "id" : f.getName());
            if (i < 0 || c.isNull(i)) continue;
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) f.set(item, c.getInt(i));
            else if (t == long.class || t == Long.class) f.set(item, c.getLong(i));
            else if (t == short.class || t == Short.class) f.set(item, c.getShort(i));
            else if (t == byte.class || t == Byte.class) f.set(item, (byte) c.getInt(i));
            else if (t == boolean.class || t == Boolean.class) f.set(item, c.getInt(i) != 0);
            else if (t == float.class || t == Float.class) f.set(item, c.getFloat(i));
            else if (t == double.class || t == Double.class) f.set(item, c.getDouble(i));
            else if (t == Date.class) f.set(item, new Date(c.getLong(i)));
            else if (t == byte[].class) f.set(item, c.getBlob(i));
            else if (t == char.class || t == Character.class) {
                String s = c.getString(i);
                if (!s.isEmpty()) f.set(item, s.charAt(0));
            } else f.set(item, c.getString(i));
        }
        int idIndex = c.getColumnIndex("id");
        if (idIndex >= 0 && item instanceof org.litepal.crud.LitePalSupport) {
            org.litepal.crud.LitePalSupport.assignId((org.litepal.crud.LitePalSupport) item, c.getLong(idIndex));
        }
    }
}
