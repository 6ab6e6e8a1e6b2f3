/*
 * Implements the utterance DAO on a Room database. Inserts go through an insertion adapter that
 * maps each entity to the three columns of the utterances table. Reads turn a full-table query
 * into entity objects. Both operations are lazy: no database work happens until the returned
 * Completable or Maybe is subscribed, and each subscription runs the work again.
 */
package app.utterance;

import android.database.Cursor;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import utterance.cache.UtterancesEntity;

import io.reactivex.rxjava3.core.Maybe;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UtterancesDao_Impl implements UtteranceDao {
    public final RoomDatabase database;
    /**
     * Created once in the constructor and reused by every insert.
     */
    public final EntityInsertionAdapter __insertionAdapterOfUtterancesEntity;

    public UtterancesDao_Impl(RoomDatabase eventRegistry) {
        this.database = eventRegistry;
        this.__insertionAdapterOfUtterancesEntity = new EntityInsertionAdapter(eventRegistry) {
            @Override
            protected void bind(SupportSQLiteStatement statement, Object item) {
                UtterancesEntity value = (UtterancesEntity) item;
                String str = value.getScreenId();
                // Each nullable string is checked, so a null screen id or JSON string is stored as
                // SQL NULL instead of being passed to bindString.
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = value.getUtterancesJsonString();
                if (str2 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str2);
                }
                // The timestamp is a primitive long, so it is bound with no null check.
                statement.bindLong(3, value.getLastModifiedTimestamp());
            }

            @Override
            protected String createQuery() {
                // With OR REPLACE, a row that conflicts on a unique constraint replaces the stored
                // row instead of failing the insert.
                return "INSERT OR REPLACE INTO `utterances` (`screen_id`,`utterances_json_string`,`last_modified_timestamp`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public Completable insertUtterances(final UtterancesEntity... utterancesEntityArr) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Room throws here if called from inside a suspending transaction, so this
                // blocking path cannot run within one.
                UtterancesDao_Impl.this.database.assertNotSuspendingTransaction();
                UtterancesDao_Impl.this.database.beginTransaction();
                try {
                    // binds and inserts every entity with one shared statement inside the
                    // transaction; the adapter releases the statement even when a bind or execute
                    // throws, and an empty array inserts nothing.
                    UtterancesDao_Impl.this.__insertionAdapterOfUtterancesEntity.insert(utterancesEntityArr);
                    // setTransactionSuccessful is reached only when every entity was written
                    // without throwing. endTransaction runs in finally either way.
                    UtterancesDao_Impl.this.database.setTransactionSuccessful();
                    return null;
                } finally {
                    UtterancesDao_Impl.this.database.endTransaction();
                }
            }
        });
    }

    @Override
    public Maybe<List<UtterancesEntity>> getUtterances() {
        // The query is taken from Room's pool when getUtterances is called, not when the Maybe is
        // subscribed; it has no bound arguments.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM utterances", 0);
        return Maybe.fromCallable(new Callable<List<UtterancesEntity>>() {
            // query.release is deferred to finalize, so every run of call uses the same query object.
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<UtterancesEntity> call() throws Exception {
                // false asks for the cursor as returned instead of a copied one; null means no
                // cancellation signal.
                Cursor query2 = DBUtil.query(UtterancesDao_Impl.this.database, query, false, null);
                try {
                    // Column indexes are looked up by name once, before the loop; a missing column
                    // throws IllegalArgumentException.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "screen_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "utterances_json_string");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "last_modified_timestamp");
                    // An empty table gives an empty, non-null list, so the Maybe emits that list
                    // instead of completing empty.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        arrayList.add(new UtterancesEntity(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow), query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2), query2.getLong(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally releases the cursor even when a column lookup or row read
                    // throws.
                    query2.close();
                }
            }
        });
    }
}
