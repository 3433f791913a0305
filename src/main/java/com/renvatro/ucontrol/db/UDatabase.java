/*
 * Declares the app's Room database: abstract accessors for ten DAOs, a lazily built shared
 * instance, and the chain of schema migrations from version 1 to 12 that the builder registers.
 * Each migration moves the schema one version forward. An installed database at any version from 1
 * to 11 is brought to 12 by running the steps in sequence, and a version with no path is wiped and
 * recreated. The two params helpers build the account and childAccount pair that the scoped tables
 * filter on.
 */
package com.renvatro.ucontrol.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class UDatabase extends RoomDatabase {

    public abstract PushDao pushDao();

    public abstract VersionControlDao versionControlDao();

    public abstract AccountDao accountDao();

    public abstract PiDao piDao();

    public abstract RoomDao roomDao();

    public abstract MenuDao menuDao();

    public abstract DeviceJsonDao deviceDao();

    public abstract ConfigDao configDao();

    public abstract ActivationDao activationDao();

    public abstract ModuleDao moduleDao();

    /**
     * Created by the first with call and returned unchanged by every later call, since nothing
     * shown resets it.
     */
    private static UDatabase instance = null;

    /**
     * SQLite requires a non-null default when ADD COLUMN declares NOT NULL, so datetime gets
     * default 0, which every existing Push row takes.
     */
    private static Migration migration_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `Push` ADD COLUMN `title` TEXT");
            database.execSQL("ALTER TABLE `Push` ADD COLUMN `body` TEXT");
            database.execSQL("ALTER TABLE `Push` ADD COLUMN `datetime` INTEGER NOT NULL default 0");
        }
    };

    private static Migration migration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets the step run without error if the table is already present; the
            // text id is the primary key.
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`VersionControl` (" +
                    "`id` TEXT NOT NULL, " +
                    "`json` TEXT, " +
                    "`version` INTEGER NOT NULL," +
                    "`sync` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`id`))");
        }
    };

    /**
     * Creates the tables scoped by account and childAccount. Room is later widened by the 4→5 and
     * 8→9 steps, and Pi is rebuilt by 5→6.
     */
    private static Migration migration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Account` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`password` TEXT NOT NULL, " +
                    "`ext` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Pi` (" +
                    "`uid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`ext` TEXT, " +
                    "`current` INTEGER NOT NULL, " +
                    "PRIMARY KEY(`uid`))");
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Room` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`room_id` INTEGER NOT NULL, " +
                    "`room_name` TEXT, " +
                    "`uid` TEXT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`ext` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Menu` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`room_id` INTEGER NOT NULL, " +
                    "`permission` INTEGER NOT NULL, " +
                    "`publish_menu` INTEGER NOT NULL, " +
                    "`index` INTEGER NOT NULL, " +
                    "`uid` TEXT, " +
                    "`name` TEXT, " +
                    "`menu_name` TEXT, " +
                    "`alias` TEXT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`ext` TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`device` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`room_id` INTEGER NOT NULL, " +
                    "`uid` TEXT NOT NULL, " +
                    "`alias` TEXT NOT NULL, " +
                    "`device` TEXT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`ext` TEXT)");
        }
    };

    private static Migration migration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `device` ADD COLUMN `menu_name` TEXT");
            // Existing device rows receive permission 1, the value that RoomDao_Impl.rooms_alias
            // filters on, so their rooms still appear there after upgrading.
            database.execSQL("ALTER TABLE `device` ADD COLUMN `permission` INTEGER NOT NULL default 1");
            database.execSQL("ALTER TABLE `Room` ADD COLUMN `icon` TEXT");
        }
    };

    /**
     * SQLite's ALTER TABLE cannot replace a primary key, so Pi, which was keyed by uid, is copied
     * out, dropped and recreated with an autoincrement id.
     */
    private static Migration migration_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `device` ADD COLUMN `room_name` TEXT");
            // Rebuild the Pi table with an autoincrement id, carrying over the existing rows
            List<ContentValues> cvs = new ArrayList<>();
            // Every row is read into memory first, because the DROP below discards the table's
            // data.
            Cursor c = database.query("select * from Pi");
            String[] columnNames = c.getColumnNames();
            while (c.moveToNext()) {
                ContentValues cv = new ContentValues();
                for (String name : columnNames) {
                    int index = c.getColumnIndex(name);
                    // Integer cells are copied with getInt and every other cell with getString. A
                    // NULL cell reports FIELD_TYPE_NULL, so it takes the getString branch and is
                    // stored as a null value.
                    if (c.getType(index) == Cursor.FIELD_TYPE_INTEGER) {
                        cv.put(name, c.getInt(index));
                    } else {
                        cv.put(name, c.getString(index));
                    }
                }
                cvs.add(cv);
            }
            // Closed before the table is dropped, so no open query still reads Pi.
            c.close();
            database.execSQL("DROP TABLE `Pi`");
            // The saved rows carry no id column, so each reinserted row gets a new autoincrement
            // id, and uid is no longer a key in this schema.
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Pi` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "`uid` TEXT NOT NULL, " +
                    "`name` TEXT, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`ext` TEXT, " +
                    "`current` INTEGER NOT NULL)");
            if (cvs.isEmpty()) return;
            for (ContentValues cv : cvs) {
                // CONFLICT_REPLACE makes a row that breaks a constraint replace the existing row
                // instead of aborting the migration.
                database.insert("Pi", SQLiteDatabase.CONFLICT_REPLACE, cv);
            }
        }
    };

    /**
     * Adds the Config table, scoped by account and childAccount, with NOT NULL integer columns
     * arg1 to arg3 and nullable text columns.
     */
    private static Migration migration_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Config` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`uid` TEXT, " +
                    "`alias` TEXT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL , " +
                    "`arg1` INTEGER NOT NULL, " +
                    "`arg2` INTEGER NOT NULL, " +
                    "`arg3` INTEGER NOT NULL, " +
                    "`arg4` TEXT, " +
                    "`arg5` TEXT, " +
                    "`arg6` TEXT, " +
                    "`ext` TEXT, " +
                    "`ext2` TEXT)");
        }
    };

    /**
     * Adds the Activation table, where every column is NOT NULL, including the dates and day count
     * stored as integers.
     */
    private static Migration migration_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Activation` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`uid` TEXT NOT NULL, " +
                    "`account` TEXT NOT NULL, " +
                    "`childAccount` TEXT NOT NULL, " +
                    "`key` TEXT NOT NULL, " +
                    "`pwd` TEXT NOT NULL, " +
                    "`auth_code` TEXT NOT NULL, " +
                    "`start_date` INTEGER NOT NULL, " +
                    "`expire_date` INTEGER NOT NULL, " +
                    "`days` INTEGER NOT NULL, " +
                    "`activation` INTEGER NOT NULL)");
        }
    };

    private static Migration migration_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite table names are case-insensitive, so `room` names the Room table created in
            // 3→4; these are the two columns RoomDao_Impl.update writes.
            database.execSQL("ALTER TABLE `room` ADD COLUMN `icon_url` TEXT");
            database.execSQL("ALTER TABLE `room` ADD COLUMN `icon_source` TEXT");
        }
    };

    /**
     * Creates Module with a room_id column, which the 10→11 step removes again.
     */
    private static Migration migration_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Module` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`uid` TEXT NOT NULL, " +
                    "`room_id` INTEGER NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`type` INTEGER NOT NULL, " +
                    "`data` TEXT, " +
                    "`imgpath` TEXT, " +
                    "`isLove` INTEGER NOT NULL)");
        }
    };

    /**
     * Existing Menu rows get is_show 1. Module is then rebuilt without room_id: rows are copied
     * into Module_temp with their ids listed explicitly so every id survives, the old table is
     * dropped, and the copy is renamed into its place.
     */
    private static Migration migration_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `Menu` ADD COLUMN `is_show` INTEGER NOT NULL default 1");
            database.execSQL("CREATE TABLE IF NOT EXISTS " +
                    "`Module_temp` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`uid` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`type` INTEGER NOT NULL, " +
                    "`data` TEXT, " +
                    "`imgpath` TEXT, " +
                    "`isLove` INTEGER NOT NULL)");
            database.execSQL("INSERT INTO `Module_temp` (`id`, `uid`, `name`, `type`, `data`, `imgpath`, `isLove`) SELECT `id`, `uid`, `name`, `type`, `data`, `imgpath`, `isLove` from `Module`");
            database.execSQL("DROP TABLE `Module`");
            database.execSQL("ALTER TABLE `Module_temp` RENAME to `Module`");
        }
    };

    private static Migration migration_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The new column is nullable, so existing Pi rows get NULL without needing a default.
            database.execSQL("ALTER TABLE `Pi` ADD COLUMN `pi_ip` TEXT");
        }
    };

    /**
     * Builds the database on the first call, using that call's context and the file name UControl,
     * and later calls ignore their context. Room applies the registered migrations one after
     * another from the installed version. If no chain reaches the target version,
     * fallbackToDestructiveMigration drops and recreates the tables, losing their rows.
     * allowMainThreadQueries stops Room from throwing when a query runs on the main thread.
     */
    public static UDatabase with(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, UDatabase.class, "UControl")
                    .addMigrations(migration_1_2)
                    .addMigrations(migration_2_3)
                    .addMigrations(migration_3_4)
                    .addMigrations(migration_4_5)
                    .addMigrations(migration_5_6)
                    .addMigrations(migration_6_7)
                    .addMigrations(migration_7_8)
                    .addMigrations(migration_8_9)
                    .addMigrations(migration_9_10)
                    .addMigrations(migration_10_11)
                    .addMigrations(migration_11_12)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    /**
     * UApp.app() is passed as the context, but it only matters on the very first call, before the
     * instance exists.
     */
    public static UDatabase with() {
        return with(UApp.app());
    }

    /**
     * Fills the pair from the current UConfig values, keyed by the account and childAccount column
     * names shared by the scoped tables.
     */
    public ContentValues params() {
        ContentValues values = new ContentValues();
        values.put("account", UConfig.with().account());
        values.put("childAccount", UConfig.with().childAccount());
        return values;
    }

    /**
     * Stores the given pair as passed; a null argument is stored as a null value under its key.
     */
    public ContentValues params(String account, String childAccount) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("childAccount", childAccount);
        return values;
    }

}
