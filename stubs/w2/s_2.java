/*
 * Keeps crash-reporting transport events in SQLite, per transport context, until they are
 * uploaded, and counts dropped events per log source and reason; each read or write runs as one
 * transaction on the database that X() opens, retrying while it is locked.
 */
package w2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Provider;

/**
 * Stands in for the crash-reporting SDK's event transport: the SQLite event store (s_2 in the
 * shrunk build, SQLiteEventStore), which no registry serves. Events wait in it, per transport
 * context, until they are uploaded; dropped events are counted per log source and reason. The
 * shrunk build's own lambdas (the merged callback classes of the app) read and write its tables
 * directly through {@link #X()}, so the schema is the SDK's.
 */
public class s_2 implements w2.c, x2.b_2, app.alarm.EventStore {

    /** A function run on a cursor or a database inside the store. */
    public interface b_2<T, U> {
        U apply(T t);
    }

    /** One metadata entry of a stored event. */
    public static final class c {
        public final String a;
        public final String b;

        /** The last parameter is the access marker the shrunk callers pass (always null). */
        public c(String key, String value, Object marker) {
            this.a = key;
            this.b = value;
        }
    }

    /** The encoding of payloads stored without one. */
    public static final m2.a_2 k = new m2.a_2("proto");

    private static final String DB_NAME = "com.google.android.datatransport.events";
    private static final int SCHEMA_VERSION = 7;

    /** The wall clock events and metrics are timed by. */
    public final Clock g;
    /** The store's limits. */
    public final e_2 i;
    /** The app's package name, reported with the metrics. */
    public final Provider<String> j;
    private final SQLiteOpenHelper helper;

    public s_2(Context context, Clock clock, e_2 config, Provider<String> packageName) {
        this.g = clock;
        this.i = config;
        this.j = packageName;
        this.helper = new SchemaHelper(context, clock);
    }

    /** The database, waiting up to the store's critical-section timeout while it is locked. */
    public SQLiteDatabase X() {
        long start = SystemClock.elapsedRealtime();
        while (true) {
            try {
                return helper.getWritableDatabase();
            } catch (SQLiteDatabaseLockedException e) {
                if (SystemClock.elapsedRealtime() - start >= i.criticalSectionEnterTimeoutMs()) {
                    throw new x2.a_2("Timed out while trying to open db.", e);
                }
                SystemClock.sleep(50);
            }
        }
    }

    /** Runs fn on the cursor and closes the cursor. */
    public static <T> T r0(Cursor cursor, b_2<? super Cursor, T> fn) {
        try {
            return fn.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** The row id of the transport context, or null when it has none yet. */
    public Long d0(SQLiteDatabase db, p2.p_2 transportContext) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(transportContext.b());
        args.add(String.valueOf(z2.a_2.a(transportContext.d())));
        if (transportContext.c() != null) {
            selection.append(" and extras = ?");
            args.add(Base64.encodeToString(transportContext.c(), Base64.DEFAULT));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                args.toArray(new String[0]), null, null, null);
        return r0(cursor, rows -> rows.moveToNext() ? rows.getLong(0) : null);
    }

    /** Adds count to the events dropped from logSource for reason. */
    public void j(long count, t2.c.a_2 reason, String logSource) {
        a(() -> {
            SQLiteDatabase db = X();
            String[] args = {logSource, String.valueOf(reason.number)};
            boolean exists = r0(db.rawQuery(
                    "SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args),
                    Cursor::moveToNext);
            if (exists) {
                db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + "
                        + count + " WHERE log_source = ? AND reason = ?", args);
            } else {
                ContentValues values = new ContentValues();
                values.put("log_source", logSource);
                values.put("reason", reason.number);
                values.put("events_dropped_count", count);
                db.insert("log_event_dropped", null, values);
            }
            return null;
        });
    }

    /** Adds count to the events dropped from logSource for reason, under the app's names. */
    @Override
    public void recordDroppedEvents(int count, metrics.DroppedEvent.Reason reason, String logSource) {
        j(count, t2.c.a_2.valueOf(reason.name()), logSource);
    }

    /** Runs the work in one transaction: all of its writes land, or none. */
    @Override
    public <T> T a(x2.b_2.a_2<T> criticalSection) {
        SQLiteDatabase db = X();
        db.beginTransaction();
        try {
            T result = criticalSection.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public int M() {
        long cutoff = g.a() - i.eventCleanUpAge();
        return a(() -> {
            SQLiteDatabase db = X();
            String[] args = {String.valueOf(cutoff)};
            // Events deleted for age count as dropped, per transport.
            Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
            Map<String, Long> dropped = r0(cursor, rows -> {
                Map<String, Long> counts = new HashMap<>();
                while (rows.moveToNext()) {
                    counts.put(rows.getString(1), rows.getLong(0));
                }
                return counts;
            });
            for (Map.Entry<String, Long> entry : dropped.entrySet()) {
                j(entry.getValue(), t2.c.a_2.MESSAGE_TOO_OLD, entry.getKey());
            }
            return db.delete("events", "timestamp_ms < ?", args);
        });
    }

    @Override
    public boolean E0(p2.p_2 transportContext) {
        return a(() -> {
            SQLiteDatabase db = X();
            Long contextId = d0(db, transportContext);
            if (contextId == null) {
                return false;
            }
            return r0(db.rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                    new String[]{contextId.toString()}), Cursor::moveToNext);
        });
    }

    @Override
    public Iterable<j_2> D0(p2.p_2 transportContext) {
        return a(() -> {
            SQLiteDatabase db = X();
            List<j_2> events = new ArrayList<>();
            Long contextId = d0(db, transportContext);
            if (contextId == null) {
                return events;
            }
            Cursor cursor = db.query("events",
                    new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"},
                    "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(i.c()));
            r0(cursor, rows -> {
                while (rows.moveToNext()) {
                    long id = rows.getLong(0);
                    String encodingName = rows.getString(4);
                    m2.a_2 encoding = encodingName == null ? k : new m2.a_2(encodingName);
                    byte[] payload = rows.getInt(7) != 0 ? rows.getBlob(5) : readChunks(db, id);
                    p2.l_2.a_3 builder = p2.l_2.a()
                            .f(rows.getString(1))
                            .e(rows.getLong(2))
                            .g(rows.getLong(3))
                            .d(new p2.k_2(encoding, payload));
                    if (!rows.isNull(6)) {
                        ((p2.h_2.b_2) builder).b = rows.getInt(6);
                    }
                    Cursor metadata = db.query("event_metadata", new String[]{"name", "value"},
                            "event_id = ?", new String[]{String.valueOf(id)}, null, null, null);
                    r0(metadata, entries -> {
                        while (entries.moveToNext()) {
                            builder.a(entries.getString(0), entries.getString(1));
                        }
                        return null;
                    });
                    events.add(new w2.b_2(id, transportContext, builder.b()));
                }
                return null;
            });
            return events;
        });
    }

    @Override
    public Iterable<p2.p_2> J() {
        return a(() -> {
            Cursor cursor = X().rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras "
                    + "FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
            return r0(cursor, rows -> {
                List<p2.p_2> contexts = new ArrayList<>();
                while (rows.moveToNext()) {
                    p2.p_2.a_3 builder = p2.p_2.a().b(rows.getString(1)).c(z2.a_2.b(rows.getInt(2)));
                    String extras = rows.getString(3);
                    ((p2.i_2.b_2) builder).b = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    contexts.add(builder.a());
                }
                return contexts;
            });
        });
    }

    private static byte[] readChunks(SQLiteDatabase db, long eventId) {
        Cursor cursor = db.query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                new String[]{String.valueOf(eventId)}, null, null, "sequence_num");
        return r0(cursor, rows -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (rows.moveToNext()) {
                byte[] chunk = rows.getBlob(0);
                out.write(chunk, 0, chunk.length);
            }
            return out.toByteArray();
        });
    }

    /** Creates the store's tables; an older schema is dropped and made anew. */
    private static final class SchemaHelper extends SQLiteOpenHelper {
        private final Clock clock;

        SchemaHelper(Context context, Clock clock) {
            super(context, DB_NAME, null, SCHEMA_VERSION);
            this.clock = clock;
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(true);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, "
                    + "priority INTEGER NOT NULL, next_request_ms INTEGER NOT NULL, extras TEXT)");
            db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority on transport_contexts(backend_name, priority, extras)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, "
                    + "transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL, uptime_ms INTEGER NOT NULL, "
                    + "payload BLOB NOT NULL, code INTEGER, num_attempts INTEGER NOT NULL, payload_encoding TEXT, "
                    + "inline BOOLEAN NOT NULL DEFAULT 1, "
                    + "FOREIGN KEY (context_id) REFERENCES transport_contexts(_id) ON DELETE CASCADE)");
            db.execSQL("CREATE INDEX events_backend_id on events(context_id)");
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, "
                    + "name TEXT NOT NULL, value TEXT NOT NULL, "
                    + "FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE)");
            db.execSQL("CREATE TABLE event_payloads (sequence_num INTEGER NOT NULL, event_id INTEGER NOT NULL, "
                    + "bytes BLOB NOT NULL, FOREIGN KEY (event_id) REFERENCES events(_id) ON DELETE CASCADE, "
                    + "PRIMARY KEY (sequence_num, event_id))");
            db.execSQL("CREATE TABLE log_event_dropped (log_source VARCHAR(45) NOT NULL, reason INTEGER NOT NULL, "
                    + "events_dropped_count BIGINT NOT NULL, PRIMARY KEY(log_source, reason))");
            db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms BIGINT PRIMARY KEY)");
            db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.a()});
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // In this stub, any change of schema version, upward or downward, drops every table
            // and creates them again, so waiting events and dropped counts are lost on an upgrade.
            // The library's schema manager instead migrates an older schema step by step and drops
            // the tables only on a downgrade.
            recreate(db);
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            recreate(db);
        }

        private void recreate(SQLiteDatabase db) {
            for (String table : new String[]{"event_payloads", "event_metadata", "events", "transport_contexts",
                    "log_event_dropped", "global_log_event_state"}) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
            onCreate(db);
        }
    }
}
