package app.utterance;

import android.database.Cursor;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch2.e0_2;
import app.dispatch2.g0_2;
import app.dispatch2.m_2;

import utterance.cache.UtterancesEntity;

import io.reactivex.rxjava3.core.Maybe;

import x0.f;

/**
 * Both methods put their database work inside a Callable and hand that Callable to the returned
 * object.
 */
public final class UtterancesDao_Impl implements UtteranceDao {
    public final e0_2 database;
    public final m_2 __insertionAdapterOfUtterancesEntity;

    public UtterancesDao_Impl(e0_2 eventRegistry) {
        this.database = eventRegistry;
        // Bind indices must match the placeholder order in the INSERT below: screen_id is 1,
        // utterances_json_string is 2 and last_modified_timestamp is 3.
        this.__insertionAdapterOfUtterancesEntity = new m_2(eventRegistry) {
            @Override
            public void e(f statement, Object item) {
                UtterancesEntity value = (UtterancesEntity) item;
                String str = value.screenId;
                // Null strings take their own branch instead of the string bind. The timestamp is
                // a primitive long, so it has no null case.
                if (str == null) {
                    statement.p0(1);
                } else {
                    statement.w(1, str);
                }
                String str2 = value.utterancesJsonString;
                if (str2 == null) {
                    statement.p0(2);
                } else {
                    statement.w(2, str2);
                }
                statement.Q(3, value.lastModifiedTimestamp);
            }

            @Override
            public String c() {
                // With INSERT OR REPLACE, a row that conflicts on a unique or primary key
                // overwrites the existing row instead of failing.
                return "INSERT OR REPLACE INTO `utterances` (`screen_id`,`utterances_json_string`,`last_modified_timestamp`) VALUES (?,?,?)";
            }
        };
    }

    @Override
    public Completable insertUtterances(final UtterancesEntity... utterancesEntityArr) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                UtterancesDao_Impl.this.database.a();
                UtterancesDao_Impl.this.database.i();
                try {
                    // binds and inserts every entity with one statement inside the transaction
                    m_2 adapter = UtterancesDao_Impl.this.__insertionAdapterOfUtterancesEntity;
                    f statement = adapter.a();
                    try {
                        // An empty array skips the loop, but the calls before it and the finally
                        // calls still run.
                        for (UtterancesEntity entity : utterancesEntityArr) {
                            adapter.e(statement, entity);
                            statement.N0();
                        }
                    } finally {
                        // adapter.d runs even when a bind or execute throws.
                        adapter.d(statement);
                    }
                    // database.o is reached only when every entity was written without throwing.
                    // database.j runs in finally either way.
                    UtterancesDao_Impl.this.database.o();
                    return null;
                } finally {
                    UtterancesDao_Impl.this.database.j();
                }
            }
        });
    }

    @Override
    public Maybe<List<UtterancesEntity>> getUtterances() {
        final g0_2 query = g0_2.M("SELECT * FROM utterances", 0);
        return Maybe.fromCallable(new Callable<List<UtterancesEntity>>() {
            // query.X is deferred to finalize, so every run of call uses the same query object.
            @Override
            public void finalize() {
                query.X();
            }

            @Override
            public List<UtterancesEntity> call() throws Exception {
                Cursor query2 = w0.c.b(UtterancesDao_Impl.this.database, query, false, null);
                try {
                    // Columns are looked up by name, so the column order returned by SELECT * does
                    // not matter.
                    int columnIndexOrThrow = w0.b_2.b(query2, "screen_id");
                    int columnIndexOrThrow2 = w0.b_2.b(query2, "utterances_json_string");
                    int columnIndexOrThrow3 = w0.b_2.b(query2, "last_modified_timestamp");
                    // An empty table yields an empty list, never null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // Only the two string columns are null-checked.
                        arrayList.add(new UtterancesEntity(query2.isNull(columnIndexOrThrow) ? null : query2.getString(columnIndexOrThrow), query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2), query2.getLong(columnIndexOrThrow3)));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed even when mapping a row throws.
                    query2.close();
                }
            }
        });
    }
}
