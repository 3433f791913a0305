/*
 * Builds and manages the app's SQLite schema through Room: it creates ten tables, checks them
 * after migrations, clears them, and hands out one data-access object per table group.
 * createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper factory, so
 * table creation, destructive drops, open callbacks and schema checks all run through that
 * delegate when the database is first opened. The same table names appear in createAllTables,
 * dropAllTables, validateMigration, createInvalidationTracker and clearAllTables, and must be kept
 * in step when a table is added or renamed. DAO instances are built lazily and cached per database
 * object.
 */
package com.renvatro.ucontrol.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The unchecked and deprecation warnings are suppressed because this class uses older Room APIs
 * such as the four-argument TableInfo.Column constructor and the throwing validateMigration hook.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UDatabase_Impl extends UDatabase {
  // Each DAO field starts null and is filled at most once by its getter; volatile makes a fully
  // built DAO visible to other threads that take the unlocked fast path.
  private volatile PushDao _pushDao;

  private volatile VersionControlDao _versionControlDao;

  private volatile AccountDao _accountDao;

  private volatile PiDao _piDao;

  private volatile RoomDao _roomDao;

  private volatile MenuDao _menuDao;

  private volatile DeviceJsonDao _deviceJsonDao;

  private volatile ConfigDao _configDao;

  private volatile ActivationDao _activationDao;

  private volatile ModuleDao _moduleDao;

  // Called by RoomDatabase during init; the returned helper is what getOpenHelper() later gives to
  // clearAllTables and the DAOs.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's argument 12 is the schema version; when the file on disk has a different
    // version, Room runs the registered migrations and then calls validateMigration. The two
    // trailing strings are the identity hash and legacy hash that RoomOpenHelper compares with the
    // value stored in room_master_table, and the first one matches what createAllTables writes.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
      // Runs only on a fresh database or after a destructive drop; IF NOT EXISTS keeps a repeat
      // call from failing on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Push uses the caller-supplied TEXT msgSeq as its key, so inserting a second row with the
        // same msgSeq hits the primary key constraint instead of creating a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`msgSeq` TEXT NOT NULL, `numPush` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `data` TEXT, `account` TEXT, `msgType` INTEGER NOT NULL, `status` INTEGER NOT NULL, `datetime` INTEGER NOT NULL, PRIMARY KEY(`msgSeq`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VersionControl` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `json` TEXT, `sync` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Tables from here on use an INTEGER AUTOINCREMENT id, so SQLite assigns ids itself and
        // never reuses an id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `password` TEXT NOT NULL, `ext` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `ext` TEXT, `pi_ip` TEXT, `current` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Room` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `room_name` TEXT, `icon` TEXT, `uid` TEXT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `ext` TEXT, `icon_source` TEXT, `icon_url` TEXT)");
        // Backtick quoting lets the Menu column named `index` work even though INDEX is an SQL
        // keyword; dropping the quotes would make this statement fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Menu` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `permission` INTEGER NOT NULL, `publish_menu` INTEGER NOT NULL, `index` INTEGER NOT NULL, `uid` TEXT, `name` TEXT, `menu_name` TEXT, `alias` TEXT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `ext` TEXT, `is_show` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `room_name` TEXT, `uid` TEXT NOT NULL, `alias` TEXT NOT NULL, `device` TEXT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `ext` TEXT, `menu_name` TEXT, `permission` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `alias` TEXT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `arg1` INTEGER NOT NULL, `arg2` INTEGER NOT NULL, `arg3` INTEGER NOT NULL, `arg4` TEXT, `arg5` TEXT, `arg6` TEXT, `ext` TEXT, `ext2` TEXT)");
        // `key` is also quoted for the same reason, and every Activation column except id must be
        // supplied with a value on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Activation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `account` TEXT NOT NULL, `childAccount` TEXT NOT NULL, `key` TEXT NOT NULL, `pwd` TEXT NOT NULL, `auth_code` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `expire_date` INTEGER NOT NULL, `days` INTEGER NOT NULL, `activation` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Module` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` INTEGER NOT NULL, `isLove` INTEGER NOT NULL, `data` TEXT, `imgpath` TEXT)");
        // room_master_table sits outside the entity tables and is not dropped by dropAllTables,
        // cleared by clearAllTables or watched by the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row, so recreating tables
        // overwrites the stored hash instead of adding another row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"c675255518ca5b7d444f01ae91910268\")");
      }

      // Used when Room falls back to a destructive migration; it removes the same ten tables that
      // createAllTables makes, and Room then calls createAllTables to rebuild them empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Push`");
        _db.execSQL("DROP TABLE IF EXISTS `VersionControl`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Pi`");
        _db.execSQL("DROP TABLE IF EXISTS `Room`");
        _db.execSQL("DROP TABLE IF EXISTS `Menu`");
        _db.execSQL("DROP TABLE IF EXISTS `device`");
        _db.execSQL("DROP TABLE IF EXISTS `Config`");
        _db.execSQL("DROP TABLE IF EXISTS `Activation`");
        _db.execSQL("DROP TABLE IF EXISTS `Module`");
      }

      // Forwards creation to each callback registered on the database builder, in registration
      // order; a null list means none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step, so listeners see a ready schema.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the connection before initializing the tracker matters because the tracker and
        // later DAO calls work against mDatabase.
        mDatabase = _db;
        // Sets up change tracking on this connection so writes to the tables named in
        // createInvalidationTracker can notify observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations and compares the live schema of each table with the expected one,
      // stopping at the first table that differs by throwing IllegalStateException with both
      // descriptions.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes the name, declared type, not-null flag and primary key position, where
        // 1 marks the first key column and 0 means not in the key; the map size of 9 matches the
        // nine Push columns.
        final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(9);
        _columnsPush.put("msgSeq", new TableInfo.Column("msgSeq", "TEXT", true, 1));
        _columnsPush.put("numPush", new TableInfo.Column("numPush", "INTEGER", true, 0));
        _columnsPush.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPush.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsPush.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsPush.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsPush.put("msgType", new TableInfo.Column("msgType", "INTEGER", true, 0));
        _columnsPush.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPush.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0));
        // No foreign keys or indices are expected, so a migration that adds either to this table
        // makes the comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPush = new TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush);
        // TableInfo.read asks SQLite for the table's real columns, foreign keys and indices as
        // they stand after migration.
        final TableInfo _existingPush = TableInfo.read(_db, "Push");
        // For example, if a migration adds is_show to Menu as a nullable INTEGER, read reports it
        // as not-null false while the expected column says true, so equals fails and opening the
        // database throws.
        if (! _infoPush.equals(_existingPush)) {
          throw new IllegalStateException("Migration didn't properly handle Push(com.renvatro.ucontrol.models.Push).\n"
                  + " Expected:\n" + _infoPush + "\n"
                  + " Found:\n" + _existingPush);
        }
        // VersionControl, like Push, is keyed by a TEXT id rather than an AUTOINCREMENT integer,
        // so its id column expects key position 1 with type TEXT.
        final HashMap<String, TableInfo.Column> _columnsVersionControl = new HashMap<String, TableInfo.Column>(4);
        _columnsVersionControl.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsVersionControl.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsVersionControl.put("json", new TableInfo.Column("json", "TEXT", false, 0));
        _columnsVersionControl.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersionControl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersionControl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersionControl = new TableInfo("VersionControl", _columnsVersionControl, _foreignKeysVersionControl, _indicesVersionControl);
        final TableInfo _existingVersionControl = TableInfo.read(_db, "VersionControl");
        if (! _infoVersionControl.equals(_existingVersionControl)) {
          throw new IllegalStateException("Migration didn't properly handle VersionControl(com.renvatro.ucontrol.models.VersionControl).\n"
                  + " Expected:\n" + _infoVersionControl + "\n"
                  + " Found:\n" + _existingVersionControl);
        }
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(5);
        _columnsAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAccount.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsAccount.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsAccount.put("password", new TableInfo.Column("password", "TEXT", true, 0));
        _columnsAccount.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (! _infoAccount.equals(_existingAccount)) {
          throw new IllegalStateException("Migration didn't properly handle Account(com.renvatro.ucontrol.models.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsPi = new HashMap<String, TableInfo.Column>(8);
        _columnsPi.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPi.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsPi.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPi.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsPi.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsPi.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsPi.put("pi_ip", new TableInfo.Column("pi_ip", "TEXT", false, 0));
        _columnsPi.put("current", new TableInfo.Column("current", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPi = new TableInfo("Pi", _columnsPi, _foreignKeysPi, _indicesPi);
        final TableInfo _existingPi = TableInfo.read(_db, "Pi");
        if (! _infoPi.equals(_existingPi)) {
          throw new IllegalStateException("Migration didn't properly handle Pi(com.renvatro.ucontrol.models.device.Pi).\n"
                  + " Expected:\n" + _infoPi + "\n"
                  + " Found:\n" + _existingPi);
        }
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(10);
        _columnsRoom.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRoom.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0));
        _columnsRoom.put("room_name", new TableInfo.Column("room_name", "TEXT", false, 0));
        _columnsRoom.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsRoom.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsRoom.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsRoom.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsRoom.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsRoom.put("icon_source", new TableInfo.Column("icon_source", "TEXT", false, 0));
        _columnsRoom.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoom = new TableInfo("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(_db, "Room");
        if (! _infoRoom.equals(_existingRoom)) {
          throw new IllegalStateException("Migration didn't properly handle Room(com.renvatro.ucontrol.models.device.Room).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        final HashMap<String, TableInfo.Column> _columnsMenu = new HashMap<String, TableInfo.Column>(13);
        _columnsMenu.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMenu.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0));
        _columnsMenu.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0));
        _columnsMenu.put("publish_menu", new TableInfo.Column("publish_menu", "INTEGER", true, 0));
        _columnsMenu.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        _columnsMenu.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsMenu.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMenu.put("menu_name", new TableInfo.Column("menu_name", "TEXT", false, 0));
        _columnsMenu.put("alias", new TableInfo.Column("alias", "TEXT", true, 0));
        _columnsMenu.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsMenu.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsMenu.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsMenu.put("is_show", new TableInfo.Column("is_show", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenu = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenu = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenu = new TableInfo("Menu", _columnsMenu, _foreignKeysMenu, _indicesMenu);
        final TableInfo _existingMenu = TableInfo.read(_db, "Menu");
        if (! _infoMenu.equals(_existingMenu)) {
          throw new IllegalStateException("Migration didn't properly handle Menu(com.renvatro.ucontrol.models.Menu).\n"
                  + " Expected:\n" + _infoMenu + "\n"
                  + " Found:\n" + _existingMenu);
        }
        final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(11);
        _columnsDevice.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDevice.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0));
        _columnsDevice.put("room_name", new TableInfo.Column("room_name", "TEXT", false, 0));
        _columnsDevice.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsDevice.put("alias", new TableInfo.Column("alias", "TEXT", true, 0));
        _columnsDevice.put("device", new TableInfo.Column("device", "TEXT", true, 0));
        _columnsDevice.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsDevice.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsDevice.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsDevice.put("menu_name", new TableInfo.Column("menu_name", "TEXT", false, 0));
        _columnsDevice.put("permission", new TableInfo.Column("permission", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
        // This table's name is lowercase device, unlike the others; the same spelling must be used
        // here, in the DDL, in the tracker list and in clearAllTables, since TableInfo compares
        // table names.
        final TableInfo _infoDevice = new TableInfo("device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
        final TableInfo _existingDevice = TableInfo.read(_db, "device");
        if (! _infoDevice.equals(_existingDevice)) {
          throw new IllegalStateException("Migration didn't properly handle device(com.renvatro.ucontrol.models.DeviceJson).\n"
                  + " Expected:\n" + _infoDevice + "\n"
                  + " Found:\n" + _existingDevice);
        }
        final HashMap<String, TableInfo.Column> _columnsConfig = new HashMap<String, TableInfo.Column>(13);
        _columnsConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsConfig.put("uid", new TableInfo.Column("uid", "TEXT", false, 0));
        _columnsConfig.put("alias", new TableInfo.Column("alias", "TEXT", true, 0));
        _columnsConfig.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsConfig.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsConfig.put("arg1", new TableInfo.Column("arg1", "INTEGER", true, 0));
        _columnsConfig.put("arg2", new TableInfo.Column("arg2", "INTEGER", true, 0));
        _columnsConfig.put("arg3", new TableInfo.Column("arg3", "INTEGER", true, 0));
        _columnsConfig.put("arg4", new TableInfo.Column("arg4", "TEXT", false, 0));
        _columnsConfig.put("arg5", new TableInfo.Column("arg5", "TEXT", false, 0));
        _columnsConfig.put("arg6", new TableInfo.Column("arg6", "TEXT", false, 0));
        _columnsConfig.put("ext", new TableInfo.Column("ext", "TEXT", false, 0));
        _columnsConfig.put("ext2", new TableInfo.Column("ext2", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConfig = new TableInfo("Config", _columnsConfig, _foreignKeysConfig, _indicesConfig);
        final TableInfo _existingConfig = TableInfo.read(_db, "Config");
        if (! _infoConfig.equals(_existingConfig)) {
          throw new IllegalStateException("Migration didn't properly handle Config(com.renvatro.ucontrol.models.db.Config).\n"
                  + " Expected:\n" + _infoConfig + "\n"
                  + " Found:\n" + _existingConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsActivation = new HashMap<String, TableInfo.Column>(11);
        _columnsActivation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsActivation.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsActivation.put("account", new TableInfo.Column("account", "TEXT", true, 0));
        _columnsActivation.put("childAccount", new TableInfo.Column("childAccount", "TEXT", true, 0));
        _columnsActivation.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsActivation.put("pwd", new TableInfo.Column("pwd", "TEXT", true, 0));
        _columnsActivation.put("auth_code", new TableInfo.Column("auth_code", "TEXT", true, 0));
        _columnsActivation.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0));
        _columnsActivation.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0));
        _columnsActivation.put("days", new TableInfo.Column("days", "INTEGER", true, 0));
        _columnsActivation.put("activation", new TableInfo.Column("activation", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesActivation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivation = new TableInfo("Activation", _columnsActivation, _foreignKeysActivation, _indicesActivation);
        final TableInfo _existingActivation = TableInfo.read(_db, "Activation");
        if (! _infoActivation.equals(_existingActivation)) {
          throw new IllegalStateException("Migration didn't properly handle Activation(com.renvatro.ucontrol.models.db.Activation).\n"
                  + " Expected:\n" + _infoActivation + "\n"
                  + " Found:\n" + _existingActivation);
        }
        // Module is the last table checked; it passing means all ten tables matched and the open
        // can go on to onOpen.
        final HashMap<String, TableInfo.Column> _columnsModule = new HashMap<String, TableInfo.Column>(7);
        _columnsModule.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsModule.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsModule.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsModule.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsModule.put("isLove", new TableInfo.Column("isLove", "INTEGER", true, 0));
        _columnsModule.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsModule.put("imgpath", new TableInfo.Column("imgpath", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModule = new TableInfo("Module", _columnsModule, _foreignKeysModule, _indicesModule);
        final TableInfo _existingModule = TableInfo.read(_db, "Module");
        if (! _infoModule.equals(_existingModule)) {
          throw new IllegalStateException("Migration didn't properly handle Module(com.renvatro.ucontrol.models.Module).\n"
                  + " Expected:\n" + _infoModule + "\n"
                  + " Found:\n" + _existingModule);
        }
      }
    }, "c675255518ca5b7d444f01ae91910268", "56dd53633fe28705e80286234c00edb3");
    // The helper gets the database file name and this callback from Room's configuration; the
    // callback is what makes the create, migrate and open steps above run.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the helper's concrete SQLite implementation is
    // chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists every entity table so observers can be told when any of them changes; a table left out
  // here would not notify observers of its writes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Push","VersionControl","Account","Pi","Room","Menu","device","Config","Activation","Module");
  }

  // Empties every entity table in one transaction while keeping the tables and the master hash
  // row.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping all deletes in one transaction means an exception in any DELETE rolls back the
      // earlier ones, because setTransactionSuccessful is then never reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Push`");
      _db.execSQL("DELETE FROM `VersionControl`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Pi`");
      _db.execSQL("DELETE FROM `Room`");
      _db.execSQL("DELETE FROM `Menu`");
      _db.execSQL("DELETE FROM `device`");
      _db.execSQL("DELETE FROM `Config`");
      _db.execSQL("DELETE FROM `Activation`");
      _db.execSQL("DELETE FROM `Module`");
      // Marks the transaction for commit; only when this runs do endTransaction's changes become
      // permanent.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally keeps the connection from staying locked even when a
      // delete throws.
      super.endTransaction();
      // A full WAL checkpoint copies committed pages into the main file before VACUUM, and the
      // returned cursor is closed at once since only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when clearAllTables runs within an outer
      // transaction the file is left uncompacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Every DAO getter uses the same double-checked pattern: read the volatile field without a lock,
  // and only when it is null lock on this database, check again, and build the implementation with
  // this database. Two threads arriving together therefore get the same instance.
  @Override
  public PushDao pushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      // The second null check inside the lock stops a thread that waited here from replacing a DAO
      // that another thread has just built.
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  @Override
  public VersionControlDao versionControlDao() {
    if (_versionControlDao != null) {
      return _versionControlDao;
    } else {
      synchronized(this) {
        if(_versionControlDao == null) {
          _versionControlDao = new VersionControlDao_Impl(this);
        }
        return _versionControlDao;
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public PiDao piDao() {
    if (_piDao != null) {
      return _piDao;
    } else {
      synchronized(this) {
        if(_piDao == null) {
          _piDao = new PiDao_Impl(this);
        }
        return _piDao;
      }
    }
  }

  @Override
  public RoomDao roomDao() {
    if (_roomDao != null) {
      return _roomDao;
    } else {
      synchronized(this) {
        if(_roomDao == null) {
          _roomDao = new RoomDao_Impl(this);
        }
        return _roomDao;
      }
    }
  }

  @Override
  public MenuDao menuDao() {
    if (_menuDao != null) {
      return _menuDao;
    } else {
      synchronized(this) {
        if(_menuDao == null) {
          _menuDao = new MenuDao_Impl(this);
        }
        return _menuDao;
      }
    }
  }

  // The getter's name differs from its type, but it returns the DAO whose implementation works
  // with the lowercase device table.
  @Override
  public DeviceJsonDao deviceDao() {
    if (_deviceJsonDao != null) {
      return _deviceJsonDao;
    } else {
      synchronized(this) {
        if(_deviceJsonDao == null) {
          _deviceJsonDao = new DeviceJsonDao_Impl(this);
        }
        return _deviceJsonDao;
      }
    }
  }

  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public ActivationDao activationDao() {
    if (_activationDao != null) {
      return _activationDao;
    } else {
      synchronized(this) {
        if(_activationDao == null) {
          _activationDao = new ActivationDao_Impl(this);
        }
        return _activationDao;
      }
    }
  }

  // Like the others, the ModuleDao is created at most once per database instance and then reused
  // on every call.
  @Override
  public ModuleDao moduleDao() {
    if (_moduleDao != null) {
      return _moduleDao;
    } else {
      synchronized(this) {
        if(_moduleDao == null) {
          _moduleDao = new ModuleDao_Impl(this);
        }
        return _moduleDao;
      }
    }
  }
}
