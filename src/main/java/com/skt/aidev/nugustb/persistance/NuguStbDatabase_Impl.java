/*
 * Runs a Room database with one table, utterances, keyed by a text screen_id, with a JSON text
 * column and an integer timestamp. createOpenHelper wraps a schema delegate at version 2 in a
 * RoomOpenHelper and passes it to the configured SQLite helper factory. The delegate creates,
 * drops and validates the table, and on open it stores the database and starts invalidation
 * tracking, which watches only utterances. getDao builds one DAO per database instance on first
 * use, and clearAllTables empties the table off the main thread.
 */
package com.skt.aidev.nugustb.persistance;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import app.utterance.UtteranceDao;
import app.utterance.UtterancesDao_Impl;

public final class NuguStbDatabase_Impl extends NuguStbDatabase {

  /**
   * volatile lets the unlocked read in getDao see a DAO that another thread fully built inside the
   * synchronized block.
   */
  public volatile UtteranceDao utterancesDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no shadow tables and no views, so the tracker watches
    // the single table utterances.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "utterances");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 2 is the schema version. The two strings after the delegate are identity hashes that
    // RoomOpenHelper compares with the hash stored in room_master_table.
    final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column names, types, NOT NULL flags and primary key must match the TableInfo built
        // in onValidateSchema, or validation fails on the next open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `utterances` (`screen_id` TEXT NOT NULL, `utterances_json_string` TEXT NOT NULL, `last_modified_timestamp` INTEGER NOT NULL, PRIMARY KEY(`screen_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single row. The hash must stay identical
        // to the first hash passed at the end of the RoomOpenHelper call.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84318b0a44ef0ffdc6e30b4cd66768dc')");
      }

      // Drops the table for a destructive migration and tells the callbacks about it
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `utterances`");
        // The callback list may be null when none were registered. Each callback gets
        // onDestructiveMigration only after the table is gone.
        List<? extends RoomDatabase.Callback> _callbacks = NuguStbDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The callbacks run in list order, after the tables have been created.
        List<? extends RoomDatabase.Callback> _callbacks = NuguStbDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          int _size = _callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NuguStbDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The field is set before internalInitInvalidationTracker and the callbacks run, so they
        // can use the open database.
        NuguStbDatabase_Impl.this.mDatabase = _db;
        NuguStbDatabase_Impl.this.internalInitInvalidationTracker(_db);
        List<? extends RoomDatabase.Callback> _callbacks = NuguStbDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          int _size = _callbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            NuguStbDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS content-sync triggers before migrations run. This schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each Column, true marks the column NOT NULL, and the number is its position in the
        // primary key. That is 1 for screen_id and 0 for the columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsUteranceJpaEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsUteranceJpaEntity.put("screen_id", new TableInfo.Column("screen_id", "TEXT", true, 1, null, 1));
        _columnsUteranceJpaEntity.put("utterances_json_string", new TableInfo.Column("utterances_json_string", "TEXT", true, 0, null, 1));
        _columnsUteranceJpaEntity.put("last_modified_timestamp", new TableInfo.Column("last_modified_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUteranceJpaEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUteranceJpaEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUteranceJpaEntity = new TableInfo("utterances", _columnsUteranceJpaEntity, _foreignKeysUteranceJpaEntity, _indicesUteranceJpaEntity);
        // Reads the table as it exists in the file. Any difference in columns, foreign keys or
        // indices produces a failed result whose message shows both the expected and the found
        // forms.
        final TableInfo _existingUteranceJpaEntity = TableInfo.read(_db, "utterances");
        if (!_infoUteranceJpaEntity.equals(_existingUteranceJpaEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "utterances(com.skt.aidev.nugustb.business.utterances.persistance.model.UtterancesEntity).\n"
                  + " Expected:\n" + _infoUteranceJpaEntity + "\n"
                  + " Found:\n" + _existingUteranceJpaEntity);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "84318b0a44ef0ffdc6e30b4cd66768dc", "84165326e04a22e12213765de182859a");
    final Context _context = config.context;
    final String _name = config.name;
    // Only the context is required. A null name is passed on as is, which SupportSQLiteOpenHelper
    // treats as an in-memory database.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context)
        .name(_name)
        .callback(_openHelperDelegate)
        .build());
  }

  // Deletes every cached row in one transaction, then checkpoints and compacts the file
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the delete, checkpoint and VACUUM below block on
    // disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `utterances`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs in finally, whether or not the delete succeeded. VACUUM cannot run
      // inside a transaction, so it is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> typeConverters) {
    // Returns an empty list because this database declares no auto-migrations.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _typeConvertersSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _typeConvertersSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO needs no type converters, so its entry maps to an empty list.
    _typeConvertersMap.put(UtteranceDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public UtteranceDao getDao() {
    // The first check avoids the lock once the DAO exists. The second check inside the lock makes
    // sure two racing threads build only one UtterancesDao_Impl.
    if (utterancesDao != null) {
      return utterancesDao;
    } else {
      synchronized(this) {
        if(utterancesDao == null) {
          utterancesDao = new UtterancesDao_Impl(this);
        }
        return utterancesDao;
      }
    }
  }
}
