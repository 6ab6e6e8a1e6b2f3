/*
 * Provides the concrete storage for six tables (alarm, asset, directive, attachment, snooze,
 * holidays) on top of the AlertDatabase base class. createOpenHelper builds a delegate at schema
 * version 18. The delegate creates the tables in a new file, drops them on a destructive
 * migration, records the opened database and starts change tracking. It also checks an existing
 * file against the expected layout before the file is used. The same six table names appear in
 * createInvalidationTracker, createAllTables, dropAllTables, onValidateSchema and clearAllTables,
 * so a table added or renamed must be changed in all of them. alarmDao hands out one lazily built
 * data access object that every caller shares.
 */
package com.skt.nugu.agent.alert.scheduler.database;

import android.content.Context;

import alert.scheduler.AlertDao;
import alert.scheduler.AlertDaoImpl;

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

/**
 * Declared final so no other class can change how the schema is created, checked or cleared.
 */
public final class AlertDatabase_Impl extends AlertDatabase {
  /**
   * Null until the first alarmDao call. It is volatile so a thread doing the unlocked read in
   * alarmDao sees an instance another thread fully built inside the synchronized block.
   */
  public volatile AlertDao alertDao;

  // Tracks changes on all entity tables
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are created with capacity 0 because nothing is ever put into them.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must stay in step with the tables created in createAllTables() and checked
    // in onValidateSchema(). No shadow tables or views are mapped, so both maps stay empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm","asset","directive","attachment","snooze","holidays");
  }

  // Builds the open helper for schema version 18
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Any change to the CREATE statements in createAllTables() must be mirrored in the expected
    // maps in onValidateSchema(), or onValidateSchema() reports a mismatch when it checks an
    // existing database.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(18) {
      // Creates all tables and indices and stores the identity hash
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The alarm table has 15 columns, and only repeat and name may be null. created_timestamp
        // and modified_timeStamp default to 0, so an insert that leaves them out stores 0. With
        // AUTOINCREMENT, SQLite does not reuse the id of a deleted row for a later insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `alarm` (`playServiceId` TEXT NOT NULL, `token` TEXT NOT NULL, `alert_type` TEXT NOT NULL, `scheduled_time` TEXT NOT NULL, `activation` INTEGER NOT NULL, `min_duration_in_sec` INTEGER NOT NULL, `repeat` TEXT, `alarm_resource_type` TEXT NOT NULL, `asset_required_in_milliseconds` INTEGER NOT NULL, `alert_confirmed_in_milliseconds` INTEGER NOT NULL, `name` TEXT, `dialog_request_id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL DEFAULT 0, `modified_timeStamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Because this index is unique, a second alarm row with a token already present violates
        // the constraint.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_alarm_token` ON `alarm` (`token`)");
        // asset gets no index, which matches the empty index set expected for it in
        // onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `asset` (`token` TEXT NOT NULL, `type` TEXT NOT NULL, `resource` TEXT NOT NULL, `wakeup_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `directive` (`token` TEXT NOT NULL, `dialogRequestId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `name` TEXT NOT NULL, `namespace` TEXT NOT NULL, `version` TEXT NOT NULL, `referrerDialogRequestId` TEXT NOT NULL, `payload` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index makes messageId identify at most one directive row.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_directive_messageId` ON `directive` (`messageId`)");
        // parentMessageId is a plain TEXT column with no foreign key. Deleting a directive
        // therefore leaves its attachment rows in place, and the rows must be removed separately.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`content` BLOB NOT NULL, `isEnd` INTEGER NOT NULL, `parentMessageId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // This index has no UNIQUE, so several attachment rows may share the same seq value.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_attachment_seq` ON `attachment` (`seq`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `snooze` (`playServiceId` TEXT NOT NULL, `durationInSec` INTEGER NOT NULL, `scheduledTime` INTEGER NOT NULL, `token` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // As in alarm, the unique token index allows at most one snooze row per token.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_snooze_token` ON `snooze` (`token`)");
        // modified_timeStamp defaults to 0 here, just as in alarm. The same DEFAULT appears in the
        // expected column for holidays.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `holidays` (`timeZone` TEXT NOT NULL, `date` TEXT NOT NULL, `is_holiday_law` INTEGER NOT NULL, `is_holiday_sub` INTEGER NOT NULL, `is_holiday_tmp` INTEGER NOT NULL, `events` TEXT NOT NULL, `modified_timeStamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness covers the pair (timeZone, date), not each column alone. Two rows for the
        // same date in two different time zones are allowed, but a second row repeating both
        // values is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_holidays_timeZone_date` ON `holidays` (`timeZone`, `date`)");
        // This bookkeeping table sits outside the six entity tables, so the invalidation tracker
        // and clearAllTables never touch it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 combined with INSERT OR REPLACE leaves exactly one row however often
        // this runs. The stored hash must equal the identity hash passed to RoomOpenHelper below.
        // On later opens the helper compares the two values to detect a schema change without a
        // version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acf1dd44f2aeabd3e29ea43141c55c90')");
      }

      // Drops every table for a destructive migration and tells the callbacks about it
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // No table declares a foreign key, so the drop order does not matter. room_master_table is
        // not dropped here.
        _db.execSQL("DROP TABLE IF EXISTS `alarm`");
        _db.execSQL("DROP TABLE IF EXISTS `asset`");
        _db.execSQL("DROP TABLE IF EXISTS `directive`");
        _db.execSQL("DROP TABLE IF EXISTS `attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `snooze`");
        _db.execSQL("DROP TABLE IF EXISTS `holidays`");
        // mCallbacks is null when no callbacks were registered, so the loop is guarded rather than
        // assumed.
        final List<? extends RoomDatabase.Callback> _callbacks = AlertDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // The destructive-migration notice goes out only after all six tables are gone, so
            // callbacks see an empty schema.
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      // Notifies the registered database callbacks
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The helper calls this once a new file has been populated by createAllTables. An already
        // existing database does not reach it.
        final List<? extends RoomDatabase.Callback> _callbacks = AlertDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // The loop bound comes from the local copy, but each element is read from the field
            // again. Both refer to the same list.
            AlertDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database, sets up change tracking and notifies the callbacks
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored first, so internalInitInvalidationTracker and every callback run
        // with this field already set.
        AlertDatabase_Impl.this.mDatabase = _db;
        // Change tracking is set up before any onOpen callback runs, so a callback that writes to
        // a table already produces invalidation notices.
        AlertDatabase_Impl.this.internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = AlertDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Callbacks run in registration order, each receiving the same open database handle.
            AlertDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. It removes FTS sync triggers so migration steps can alter tables
      // without them. None of the six tables here is declared as FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected table with the one found in the database
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes the name, the declared type, the not-null flag, the primary key
        // position (0 means not part of the key), the default value text and the source marker.
        // For example, repeat passes false because its CREATE lacks NOT NULL, and id passes 1 as
        // the only key column.
        final HashMap<String, TableInfo.Column> _columnsAlarm = new HashMap<String, TableInfo.Column>(15);
        _columnsAlarm.put("playServiceId", new TableInfo.Column("playServiceId", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("alert_type", new TableInfo.Column("alert_type", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("scheduled_time", new TableInfo.Column("scheduled_time", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("activation", new TableInfo.Column("activation", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("min_duration_in_sec", new TableInfo.Column("min_duration_in_sec", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("repeat", new TableInfo.Column("repeat", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("alarm_resource_type", new TableInfo.Column("alarm_resource_type", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("asset_required_in_milliseconds", new TableInfo.Column("asset_required_in_milliseconds", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("alert_confirmed_in_milliseconds", new TableInfo.Column("alert_confirmed_in_milliseconds", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("dialog_request_id", new TableInfo.Column("dialog_request_id", "TEXT", true, 0, null, 1));
        // The default is compared as text, so "0" must match DEFAULT 0 in the CREATE statement
        // exactly or validation fails.
        _columnsAlarm.put("created_timestamp", new TableInfo.Column("created_timestamp", "INTEGER", true, 0, "0", 1));
        _columnsAlarm.put("modified_timeStamp", new TableInfo.Column("modified_timeStamp", "INTEGER", true, 0, "0", 1));
        _columnsAlarm.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarm = new HashSet<TableInfo.Index>(1);
        // Index arguments are the name, the unique flag, the column list and one sort order per
        // column. They must match the CREATE UNIQUE INDEX on token.
        _indicesAlarm.add(new TableInfo.Index("index_alarm_token", true, Arrays.asList("token"), Arrays.asList("ASC")));
        final TableInfo _infoAlarm = new TableInfo("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        // TableInfo.read reads the real columns, foreign keys and indices from the open file.
        // equals compares all three sets against the expectation built above.
        final TableInfo _existingAlarm = TableInfo.read(_db, "alarm");
        if (! _infoAlarm.equals(_existingAlarm)) {
          // A mismatch stops validation at the first differing table, so later tables are not
          // checked. The message names the table and its entity class, then prints the expected
          // and found layouts for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "alarm(com.skt.nugu.agent.alert.scheduler.database.AlertEntity).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        final HashMap<String, TableInfo.Column> _columnsAsset = new HashMap<String, TableInfo.Column>(5);
        _columnsAsset.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsAsset.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAsset.put("resource", new TableInfo.Column("resource", "TEXT", true, 0, null, 1));
        _columnsAsset.put("wakeup_time", new TableInfo.Column("wakeup_time", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAsset = new HashSet<TableInfo.ForeignKey>(0);
        // Expecting an empty set means an extra index found on asset would also count as a
        // mismatch.
        final HashSet<TableInfo.Index> _indicesAsset = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAsset = new TableInfo("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final TableInfo _existingAsset = TableInfo.read(_db, "asset");
        if (! _infoAsset.equals(_existingAsset)) {
          return new RoomOpenHelper.ValidationResult(false, "asset(com.skt.nugu.agent.alert.scheduler.database.AssetEntity).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        final HashMap<String, TableInfo.Column> _columnsDirective = new HashMap<String, TableInfo.Column>(9);
        _columnsDirective.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsDirective.put("dialogRequestId", new TableInfo.Column("dialogRequestId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDirective.put("namespace", new TableInfo.Column("namespace", "TEXT", true, 0, null, 1));
        _columnsDirective.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        _columnsDirective.put("referrerDialogRequestId", new TableInfo.Column("referrerDialogRequestId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
        _columnsDirective.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDirective = new HashSet<TableInfo.ForeignKey>(0);
        // Sized for the single unique index on messageId.
        final HashSet<TableInfo.Index> _indicesDirective = new HashSet<TableInfo.Index>(1);
        _indicesDirective.add(new TableInfo.Index("index_directive_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final TableInfo _infoDirective = new TableInfo("directive", _columnsDirective, _foreignKeysDirective, _indicesDirective);
        final TableInfo _existingDirective = TableInfo.read(_db, "directive");
        if (! _infoDirective.equals(_existingDirective)) {
          return new RoomOpenHelper.ValidationResult(false, "directive(com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity).\n"
                  + " Expected:\n" + _infoDirective + "\n"
                  + " Found:\n" + _existingDirective);
        }
        final HashMap<String, TableInfo.Column> _columnsAttachment = new HashMap<String, TableInfo.Column>(5);
        _columnsAttachment.put("content", new TableInfo.Column("content", "BLOB", true, 0, null, 1));
        _columnsAttachment.put("isEnd", new TableInfo.Column("isEnd", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("parentMessageId", new TableInfo.Column("parentMessageId", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("seq", new TableInfo.Column("seq", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachment = new HashSet<TableInfo.ForeignKey>(0);
        // Sized for the single index on seq.
        final HashSet<TableInfo.Index> _indicesAttachment = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the CREATE INDEX without UNIQUE in
        // createAllTables().
        _indicesAttachment.add(new TableInfo.Index("index_attachment_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        final TableInfo _infoAttachment = new TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final TableInfo _existingAttachment = TableInfo.read(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "attachment(com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, TableInfo.Column> _columnsSnooze = new HashMap<String, TableInfo.Column>(5);
        _columnsSnooze.put("playServiceId", new TableInfo.Column("playServiceId", "TEXT", true, 0, null, 1));
        _columnsSnooze.put("durationInSec", new TableInfo.Column("durationInSec", "INTEGER", true, 0, null, 1));
        _columnsSnooze.put("scheduledTime", new TableInfo.Column("scheduledTime", "INTEGER", true, 0, null, 1));
        _columnsSnooze.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
        _columnsSnooze.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSnooze = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSnooze = new HashSet<TableInfo.Index>(1);
        // Same shape as the alarm token index: unique, on token alone, ascending.
        _indicesSnooze.add(new TableInfo.Index("index_snooze_token", true, Arrays.asList("token"), Arrays.asList("ASC")));
        final TableInfo _infoSnooze = new TableInfo("snooze", _columnsSnooze, _foreignKeysSnooze, _indicesSnooze);
        final TableInfo _existingSnooze = TableInfo.read(_db, "snooze");
        if (! _infoSnooze.equals(_existingSnooze)) {
          return new RoomOpenHelper.ValidationResult(false, "snooze(com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity).\n"
                  + " Expected:\n" + _infoSnooze + "\n"
                  + " Found:\n" + _existingSnooze);
        }
        final HashMap<String, TableInfo.Column> _columnsHolidays = new HashMap<String, TableInfo.Column>(8);
        _columnsHolidays.put("timeZone", new TableInfo.Column("timeZone", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_law", new TableInfo.Column("is_holiday_law", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_sub", new TableInfo.Column("is_holiday_sub", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_tmp", new TableInfo.Column("is_holiday_tmp", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("events", new TableInfo.Column("events", "TEXT", true, 0, null, 1));
        // The "0" default mirrors DEFAULT 0 on this column in the holidays CREATE statement.
        _columnsHolidays.put("modified_timeStamp", new TableInfo.Column("modified_timeStamp", "INTEGER", true, 0, "0", 1));
        _columnsHolidays.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHolidays = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHolidays = new HashSet<TableInfo.Index>(1);
        // Column order in the list matters: (timeZone, date) must match the order in the CREATE
        // INDEX, with one ASC per column.
        _indicesHolidays.add(new TableInfo.Index("index_holidays_timeZone_date", true, Arrays.asList("timeZone","date"), Arrays.asList("ASC","ASC")));
        final TableInfo _infoHolidays = new TableInfo("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final TableInfo _existingHolidays = TableInfo.read(_db, "holidays");
        if (! _infoHolidays.equals(_existingHolidays)) {
          return new RoomOpenHelper.ValidationResult(false, "holidays(com.skt.nugu.agent.alert.scheduler.database.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays);
        }
        // This is reached only when all six tables match what createAllTables() creates.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing needs to run after migrations.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "acf1dd44f2aeabd3e29ea43141c55c90", "5ea841c4eda574c2f20f24b3a7717bbc");
    // name is passed through unchanged. A null name gives an in-memory database in the
    // SupportSQLiteOpenHelper API.
    final Context context = configuration.context;
    final String name = configuration.name;
    // Opening needs a context, so a configuration without one fails here with
    // IllegalArgumentException before any helper is built.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The delegate above is passed as the callback, so its create, open and validate methods run
    // when the database is first opened, not here.
    return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(_openHelper)
        .build());
  }

  // Deletes every row of the six tables in one transaction, then checkpoints and compacts the file
  @Override
  public void clearAllTables() {
    // Clearing is blocking disk work, so it refuses to run on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The six deletes run in one transaction. If any statement throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back every delete made so far.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `alarm`");
      _db.execSQL("DELETE FROM `asset`");
      _db.execSQL("DELETE FROM `directive`");
      _db.execSQL("DELETE FROM `attachment`");
      _db.execSQL("DELETE FROM `snooze`");
      _db.execSQL("DELETE FROM `holidays`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally, so the checkpoint and the VACUUM attempt run even when the
      // deletes failed and were rolled back.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file. The returned cursor
      // is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped rather than failing.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations are declared, so moving between versions depends on migrations
    // supplied through the configuration.
    return Arrays.<Migration>asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // With no auto migrations there are no spec classes to require.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AlertDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(AlertDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AlertDao alarmDao() {
    // Uses double-checked locking. For example, when two threads make their first call together,
    // both may see null, but only the one that takes the lock first builds AlertDaoImpl. The
    // second then finds the field set and returns the same instance.
    if (alertDao != null) {
      return alertDao;
    } else {
      synchronized(this) {
        // The second null check inside the lock stops a thread that waited on the lock from
        // building a second instance.
        if(alertDao == null) {
          alertDao = new AlertDaoImpl(this);
        }
        return alertDao;
      }
    }
  }
}
