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

import app.dispatch2.e0_2;
import app.dispatch2.f0_2;
import app.dispatch2.k_2;
import app.dispatch2.q_2;

public final class AlertDatabase_Impl extends AlertDatabase {
  /**
   * Volatile so the unlocked read in alarmDao() sees an instance that was fully built inside the
   * synchronized block.
   */
  public volatile AlertDao alertDao;

  // Tracks changes on all entity tables
  @Override
  public q_2 c() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These six names must stay in step with the tables created in a() and checked in f(). No
    // shadow tables or views are mapped, so both maps stay empty.
    return new q_2(this, _shadowTablesMap, _viewTables, "alarm","asset","directive","attachment","snooze","holidays");
  }

  // Builds the open helper for schema version 18
  @Override
  public x0.c d(k_2 configuration) {
    // Any change to the CREATE statements in a() must be mirrored in the expected maps in f(), or
    // f() reports a mismatch when it checks an existing database.
    final f0_2 _openHelper = new f0_2(configuration, new f0_2.a_2(18) {
      // Creates all tables and indices and stores the identity hash
      @Override
      public void a(x0.b_2 _db) {
        _db.v("CREATE TABLE IF NOT EXISTS `alarm` (`playServiceId` TEXT NOT NULL, `token` TEXT NOT NULL, `alert_type` TEXT NOT NULL, `scheduled_time` TEXT NOT NULL, `activation` INTEGER NOT NULL, `min_duration_in_sec` INTEGER NOT NULL, `repeat` TEXT, `alarm_resource_type` TEXT NOT NULL, `asset_required_in_milliseconds` INTEGER NOT NULL, `alert_confirmed_in_milliseconds` INTEGER NOT NULL, `name` TEXT, `dialog_request_id` TEXT NOT NULL, `created_timestamp` INTEGER NOT NULL DEFAULT 0, `modified_timeStamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Unique index: a plain insert of a second alarm row with the same token violates the
        // constraint.
        _db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_alarm_token` ON `alarm` (`token`)");
        _db.v("CREATE TABLE IF NOT EXISTS `asset` (`token` TEXT NOT NULL, `type` TEXT NOT NULL, `resource` TEXT NOT NULL, `wakeup_time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.v("CREATE TABLE IF NOT EXISTS `directive` (`token` TEXT NOT NULL, `dialogRequestId` TEXT NOT NULL, `messageId` TEXT NOT NULL, `name` TEXT NOT NULL, `namespace` TEXT NOT NULL, `version` TEXT NOT NULL, `referrerDialogRequestId` TEXT NOT NULL, `payload` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_directive_messageId` ON `directive` (`messageId`)");
        _db.v("CREATE TABLE IF NOT EXISTS `attachment` (`content` BLOB NOT NULL, `isEnd` INTEGER NOT NULL, `parentMessageId` TEXT NOT NULL, `seq` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Not unique, so several attachment rows may share one seq value.
        _db.v("CREATE INDEX IF NOT EXISTS `index_attachment_seq` ON `attachment` (`seq`)");
        _db.v("CREATE TABLE IF NOT EXISTS `snooze` (`playServiceId` TEXT NOT NULL, `durationInSec` INTEGER NOT NULL, `scheduledTime` INTEGER NOT NULL, `token` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_snooze_token` ON `snooze` (`token`)");
        _db.v("CREATE TABLE IF NOT EXISTS `holidays` (`timeZone` TEXT NOT NULL, `date` TEXT NOT NULL, `is_holiday_law` INTEGER NOT NULL, `is_holiday_sub` INTEGER NOT NULL, `is_holiday_tmp` INTEGER NOT NULL, `events` TEXT NOT NULL, `modified_timeStamp` INTEGER NOT NULL DEFAULT 0, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness is on the pair, so the same date can appear once for each timeZone.
        _db.v("CREATE UNIQUE INDEX IF NOT EXISTS `index_holidays_timeZone_date` ON `holidays` (`timeZone`, `date`)");
        _db.v("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash literal must equal the first string passed after the callback object when the
        // helper is built. INSERT OR REPLACE on the fixed id 42 keeps this table at one row no
        // matter how often creation runs.
        _db.v("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'acf1dd44f2aeabd3e29ea43141c55c90')");
      }

      // Notifies the registered database callbacks
      @Override
      public void b(x0.b_2 _db) {
        // A null callback list is allowed and simply skips notification.
        final List<e0_2.b_2> _callbacks = AlertDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AlertDatabase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      // Keeps the opened database, sets up change tracking and notifies the callbacks
      @Override
      public void c(x0.b_2 _db) {
        // The database is stored first, so k and every callback run with this field already set.
        AlertDatabase_Impl.this.a = _db;
        AlertDatabase_Impl.this.k(_db);
        final List<e0_2.b_2> _callbacks = AlertDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            AlertDatabase_Impl.this.g.get(_i).b(_db);
          }
        }
      }

      @Override
      public void e(x0.b_2 _db) {
        w0.c.a(_db);
      }

      // Compares each expected table with the one found in the database
      @Override
      public f0_2.b_2 f(x0.b_2 _db) {
        // Each column entry gives name, declared type, NOT NULL flag, primary-key position and
        // default text. For example, id is ("INTEGER", true, 1, null), and created_timestamp is
        // ("INTEGER", true, 0, "0") to match its DEFAULT 0.
        final HashMap<String, w0.d_2.a_2> _columnsAlarm = new HashMap<String, w0.d_2.a_2>(15);
        _columnsAlarm.put("playServiceId", new w0.d_2.a_2("playServiceId", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("token", new w0.d_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("alert_type", new w0.d_2.a_2("alert_type", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("scheduled_time", new w0.d_2.a_2("scheduled_time", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("activation", new w0.d_2.a_2("activation", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("min_duration_in_sec", new w0.d_2.a_2("min_duration_in_sec", "INTEGER", true, 0, null, 1));
        // repeat and name are the only nullable alarm columns, matching the CREATE statement.
        _columnsAlarm.put("repeat", new w0.d_2.a_2("repeat", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("alarm_resource_type", new w0.d_2.a_2("alarm_resource_type", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("asset_required_in_milliseconds", new w0.d_2.a_2("asset_required_in_milliseconds", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("alert_confirmed_in_milliseconds", new w0.d_2.a_2("alert_confirmed_in_milliseconds", "INTEGER", true, 0, null, 1));
        _columnsAlarm.put("name", new w0.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsAlarm.put("dialog_request_id", new w0.d_2.a_2("dialog_request_id", "TEXT", true, 0, null, 1));
        _columnsAlarm.put("created_timestamp", new w0.d_2.a_2("created_timestamp", "INTEGER", true, 0, "0", 1));
        _columnsAlarm.put("modified_timeStamp", new w0.d_2.a_2("modified_timeStamp", "INTEGER", true, 0, "0", 1));
        _columnsAlarm.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysAlarm = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesAlarm = new HashSet<w0.d_2.d_3>(1);
        _indicesAlarm.add(new w0.d_2.d_3("index_alarm_token", true, Arrays.asList("token"), Arrays.asList("ASC")));
        final w0.d_2 _infoAlarm = new w0.d_2("alarm", _columnsAlarm, _foreignKeysAlarm, _indicesAlarm);
        final w0.d_2 _existingAlarm = w0.d_2.a(_db, "alarm");
        // Any difference in columns, indices or foreign keys fails here. The method returns at the
        // first mismatching table, so tables after it are not checked and the message shows only
        // that one.
        if (! _infoAlarm.equals(_existingAlarm)) {
          // The class name in parentheses only appears in the message text. It plays no part in
          // the comparison.
          return new f0_2.b_2(false, "alarm(com.skt.nugu.agent.alert.scheduler.database.AlertEntity).\n"
                  + " Expected:\n" + _infoAlarm + "\n"
                  + " Found:\n" + _existingAlarm);
        }
        final HashMap<String, w0.d_2.a_2> _columnsAsset = new HashMap<String, w0.d_2.a_2>(5);
        _columnsAsset.put("token", new w0.d_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsAsset.put("type", new w0.d_2.a_2("type", "TEXT", true, 0, null, 1));
        _columnsAsset.put("resource", new w0.d_2.a_2("resource", "TEXT", true, 0, null, 1));
        _columnsAsset.put("wakeup_time", new w0.d_2.a_2("wakeup_time", "INTEGER", true, 0, null, 1));
        _columnsAsset.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysAsset = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesAsset = new HashSet<w0.d_2.d_3>(0);
        final w0.d_2 _infoAsset = new w0.d_2("asset", _columnsAsset, _foreignKeysAsset, _indicesAsset);
        final w0.d_2 _existingAsset = w0.d_2.a(_db, "asset");
        if (! _infoAsset.equals(_existingAsset)) {
          return new f0_2.b_2(false, "asset(com.skt.nugu.agent.alert.scheduler.database.AssetEntity).\n"
                  + " Expected:\n" + _infoAsset + "\n"
                  + " Found:\n" + _existingAsset);
        }
        final HashMap<String, w0.d_2.a_2> _columnsDirective = new HashMap<String, w0.d_2.a_2>(9);
        _columnsDirective.put("token", new w0.d_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsDirective.put("dialogRequestId", new w0.d_2.a_2("dialogRequestId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("messageId", new w0.d_2.a_2("messageId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("name", new w0.d_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsDirective.put("namespace", new w0.d_2.a_2("namespace", "TEXT", true, 0, null, 1));
        _columnsDirective.put("version", new w0.d_2.a_2("version", "TEXT", true, 0, null, 1));
        _columnsDirective.put("referrerDialogRequestId", new w0.d_2.a_2("referrerDialogRequestId", "TEXT", true, 0, null, 1));
        _columnsDirective.put("payload", new w0.d_2.a_2("payload", "TEXT", true, 0, null, 1));
        _columnsDirective.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysDirective = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesDirective = new HashSet<w0.d_2.d_3>(1);
        _indicesDirective.add(new w0.d_2.d_3("index_directive_messageId", true, Arrays.asList("messageId"), Arrays.asList("ASC")));
        final w0.d_2 _infoDirective = new w0.d_2("directive", _columnsDirective, _foreignKeysDirective, _indicesDirective);
        final w0.d_2 _existingDirective = w0.d_2.a(_db, "directive");
        if (! _infoDirective.equals(_existingDirective)) {
          return new f0_2.b_2(false, "directive(com.skt.nugu.agent.alert.scheduler.database.DirectiveEntity).\n"
                  + " Expected:\n" + _infoDirective + "\n"
                  + " Found:\n" + _existingDirective);
        }
        final HashMap<String, w0.d_2.a_2> _columnsAttachment = new HashMap<String, w0.d_2.a_2>(5);
        _columnsAttachment.put("content", new w0.d_2.a_2("content", "BLOB", true, 0, null, 1));
        _columnsAttachment.put("isEnd", new w0.d_2.a_2("isEnd", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("parentMessageId", new w0.d_2.a_2("parentMessageId", "TEXT", true, 0, null, 1));
        _columnsAttachment.put("seq", new w0.d_2.a_2("seq", "INTEGER", true, 0, null, 1));
        _columnsAttachment.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysAttachment = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesAttachment = new HashSet<w0.d_2.d_3>(1);
        // false marks the index as non-unique, matching the CREATE INDEX without UNIQUE in a().
        _indicesAttachment.add(new w0.d_2.d_3("index_attachment_seq", false, Arrays.asList("seq"), Arrays.asList("ASC")));
        final w0.d_2 _infoAttachment = new w0.d_2("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment);
        final w0.d_2 _existingAttachment = w0.d_2.a(_db, "attachment");
        if (! _infoAttachment.equals(_existingAttachment)) {
          return new f0_2.b_2(false, "attachment(com.skt.nugu.agent.alert.scheduler.database.AttachmentEntity).\n"
                  + " Expected:\n" + _infoAttachment + "\n"
                  + " Found:\n" + _existingAttachment);
        }
        final HashMap<String, w0.d_2.a_2> _columnsSnooze = new HashMap<String, w0.d_2.a_2>(5);
        _columnsSnooze.put("playServiceId", new w0.d_2.a_2("playServiceId", "TEXT", true, 0, null, 1));
        _columnsSnooze.put("durationInSec", new w0.d_2.a_2("durationInSec", "INTEGER", true, 0, null, 1));
        _columnsSnooze.put("scheduledTime", new w0.d_2.a_2("scheduledTime", "INTEGER", true, 0, null, 1));
        _columnsSnooze.put("token", new w0.d_2.a_2("token", "TEXT", true, 0, null, 1));
        _columnsSnooze.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysSnooze = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesSnooze = new HashSet<w0.d_2.d_3>(1);
        _indicesSnooze.add(new w0.d_2.d_3("index_snooze_token", true, Arrays.asList("token"), Arrays.asList("ASC")));
        final w0.d_2 _infoSnooze = new w0.d_2("snooze", _columnsSnooze, _foreignKeysSnooze, _indicesSnooze);
        final w0.d_2 _existingSnooze = w0.d_2.a(_db, "snooze");
        if (! _infoSnooze.equals(_existingSnooze)) {
          return new f0_2.b_2(false, "snooze(com.skt.nugu.agent.alert.scheduler.database.SnoozeEntity).\n"
                  + " Expected:\n" + _infoSnooze + "\n"
                  + " Found:\n" + _existingSnooze);
        }
        final HashMap<String, w0.d_2.a_2> _columnsHolidays = new HashMap<String, w0.d_2.a_2>(8);
        _columnsHolidays.put("timeZone", new w0.d_2.a_2("timeZone", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("date", new w0.d_2.a_2("date", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_law", new w0.d_2.a_2("is_holiday_law", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_sub", new w0.d_2.a_2("is_holiday_sub", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("is_holiday_tmp", new w0.d_2.a_2("is_holiday_tmp", "INTEGER", true, 0, null, 1));
        _columnsHolidays.put("events", new w0.d_2.a_2("events", "TEXT", true, 0, null, 1));
        _columnsHolidays.put("modified_timeStamp", new w0.d_2.a_2("modified_timeStamp", "INTEGER", true, 0, "0", 1));
        _columnsHolidays.put("id", new w0.d_2.a_2("id", "INTEGER", true, 1, null, 1));
        final HashSet<w0.d_2.b_2> _foreignKeysHolidays = new HashSet<w0.d_2.b_2>(0);
        final HashSet<w0.d_2.d_3> _indicesHolidays = new HashSet<w0.d_2.d_3>(1);
        // Column order and sort directions must match the index definition exactly. (timeZone,
        // date) is not equal to (date, timeZone).
        _indicesHolidays.add(new w0.d_2.d_3("index_holidays_timeZone_date", true, Arrays.asList("timeZone","date"), Arrays.asList("ASC","ASC")));
        final w0.d_2 _infoHolidays = new w0.d_2("holidays", _columnsHolidays, _foreignKeysHolidays, _indicesHolidays);
        final w0.d_2 _existingHolidays = w0.d_2.a(_db, "holidays");
        if (! _infoHolidays.equals(_existingHolidays)) {
          return new f0_2.b_2(false, "holidays(com.skt.nugu.agent.alert.scheduler.database.HolidayEntity).\n"
                  + " Expected:\n" + _infoHolidays + "\n"
                  + " Found:\n" + _existingHolidays);
        }
        // This is reached only when all six tables match what a() creates.
        return new f0_2.b_2(true, null);
      }

      @Override
      public void d(x0.b_2 _db) {
      }
    }, "acf1dd44f2aeabd3e29ea43141c55c90", "5ea841c4eda574c2f20f24b3a7717bbc");
    final Context context = configuration.b;
    final String name = configuration.c;
    // Only the context is checked here. name is passed on unchanged, even when it is null.
    if (context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    return new y0.b_2(context, name, _openHelper, false);
  }

  @Override
  public List<u0.b_2> e(Map<Class<? extends u0.a_2>, u0.a_2> autoMigrationSpecsMap) {
    // There are no automatic migrations, so the specs map is ignored and an empty fixed-size list
    // is returned.
    return Arrays.<u0.b_2>asList();
  }

  @Override
  public Set<Class<? extends u0.a_2>> f() {
    return new HashSet<Class<? extends u0.a_2>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> g() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AlertDao is registered with an empty converter list.
    _typeConvertersMap.put(AlertDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AlertDao alarmDao() {
    // Double-checked locking: the lock is taken only while alertDao is still null, and the second
    // check under the lock ensures at most one AlertDaoImpl is ever created per database instance.
    if (alertDao != null) {
      return alertDao;
    } else {
      synchronized(this) {
        if(alertDao == null) {
          alertDao = new AlertDaoImpl(this);
        }
        return alertDao;
      }
    }
  }
}
