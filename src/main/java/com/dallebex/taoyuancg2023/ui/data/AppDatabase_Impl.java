/*
 * Builds the SQLite open helper behind AppDatabase for schema version 1 through a RoomOpenHelper
 * delegate. The delegate creates the UnUploadData table and the hash row on a new file, drops the
 * table on a destructive migration, and checks the file's columns against the entity on each open.
 * Each lifecycle step is passed on to the callbacks registered on the builder. The class also sets
 * up an invalidation tracker that watches the one table, empties the store in clearAllTables,
 * declares no auto-migrations, and hands out a single lazily made DataDao_Impl.
 */
package com.dallebex.taoyuancg2023.ui.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the double-checked creation in dataDao publishes a fully built DAO to other
  // threads.
  private volatile DataDao _dataDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version and must match version = 1 on @Database in AppDatabase; the two
    // hash strings passed after the delegate are what RoomOpenHelper compares with the row in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The columns follow UnUploadData's fields; autoGenerate on the int uid gives INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL, and the String fields are nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UnUploadData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data_type` TEXT, `area` TEXT, `start_road` TEXT, `end_road` TEXT, `start_num` TEXT, `end_num` TEXT, `unit` TEXT, `upload_data` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash is checked on every open, so a file written with another schema is refused.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'unuploaddata-v1')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the entity table is dropped; room_master_table stays, and createAllTables later
        // overwrites its single row through INSERT OR REPLACE.
        db.execSQL("DROP TABLE IF EXISTS `UnUploadData`");
        // Copied to a local before the null check; AppDatabase.getDatabase adds no callbacks, so
        // with that builder these loops call nothing.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables has made the tables.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, so they all see this open
        // connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The expected table is compared with what PRAGMA table_info reads from the file: names,
        // types, NOT NULL and primary key position of every column.
        final HashMap<String, TableInfo.Column> _columnsUnUploadData = new HashMap<String, TableInfo.Column>(9);
        // Primary key position 1 marks uid as the only key column, and notNull true matches its
        // NOT NULL; every TEXT column below has 0 and false, so its values may be null.
        _columnsUnUploadData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("data_type", new TableInfo.Column("data_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("start_road", new TableInfo.Column("start_road", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("end_road", new TableInfo.Column("end_road", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("start_num", new TableInfo.Column("start_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("end_num", new TableInfo.Column("end_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnUploadData.put("upload_data", new TableInfo.Column("upload_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because the CREATE statement declares no foreign keys and no
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnUploadData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnUploadData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnUploadData = new TableInfo("UnUploadData", _columnsUnUploadData, _foreignKeysUnUploadData, _indicesUnUploadData);
        final TableInfo _existingUnUploadData = TableInfo.read(db, "UnUploadData");
        if (!_infoUnUploadData.equals(_existingUnUploadData)) {
          // A false result makes RoomOpenHelper throw with this message, so a file with mismatched
          // columns fails on open and its data is never read.
          return new RoomOpenHelper.ValidationResult(false, "UnUploadData(com.dallebex.taoyuancg2023.ui.data.UnUploadData).\n"
                  + " Expected:\n" + _infoUnUploadData + "\n"
                  + " Found:\n" + _existingUnUploadData);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "unuploaddata-v1", "unuploaddata-v1");
    // config.name is "app_database", the name AppDatabase.getDatabase passes to the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views exist, so both maps are empty and UnUploadData is the only
    // table whose changes reach query observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnUploadData");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs in a transaction; endTransaction in finally commits it only if
      // setTransactionSuccessful was reached, and rolls it back otherwise.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UnUploadData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that every converter DataDao_Impl lists was given to the builder.
    _typeConvertersMap.put(DataDao.class, DataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DataDao dataDao() {
    // One DataDao_Impl per database, made on first use.
    if (_dataDao != null) {
      // Once set, the DAO is returned without taking the lock.
      return _dataDao;
    } else {
      synchronized(this) {
        // Checked again under the lock, so two threads racing the first call both get the same
        // instance.
        if(_dataDao == null) {
          _dataDao = new DataDao_Impl(this);
        }
        return _dataDao;
      }
    }
  }
}
