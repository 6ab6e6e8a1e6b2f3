/*
 * Binds one named log table to the shared LogDatabaseHelper, which the constructor creates under a
 * class lock on first use. createTable runs CREATE TABLE IF NOT EXISTS at most once per object,
 * trim removes rows older than the newest 10000 by _id, and buildIdClause turns a slice of LogRow
 * ids into an OR'ed WHERE clause. Each database call opens a writable database, closes it
 * afterwards and swallows any error.
 */
package app.logging4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.logging3.DebugFlags;

public class LogTable
{
    public final LogDatabaseHelper database;

    // Deletes every row except the newest 10000.
    public final String trimSql;
    /**
     * Read without a lock, so two threads may both run the CREATE, and IF NOT EXISTS turns the
     * second into a no-op.
     */
    public volatile boolean created;

    public final String tableName;

    public LogTable(Context context, String tableName)
    {
        if (LogDatabaseHelper.instance == null)
        {
            synchronized (LogDatabaseHelper.class)
            {
                if (LogDatabaseHelper.instance == null)
                {
                    LogDatabaseHelper.instance = new LogDatabaseHelper(context);
                }
            }
        }

        this.tableName = tableName;
        // With _id values 1 to 10500, the inner query picks the 10000 highest (501 to 10500),
        // whose min is 501, so ids 1 to 500 are deleted; with 10000 rows or fewer nothing is
        // deleted, and on an empty table min is NULL and no row matches.
        this.trimSql = new StringBuilder()
            .append("DELETE FROM ").append(tableName)
            .append(" WHERE ").append("_id")
            .append(" < (SELECT min(").append("_id")
            .append(") FROM (SELECT ").append("_id")
            .append(" FROM ").append(tableName)
            .append(" ORDER BY ").append("_id")
            .append(" DESC LIMIT ").append(10000)
            .append("))").toString();

        LogDatabaseHelper helper = LogDatabaseHelper.instance;
        if (helper == null)
        {
            throw new RuntimeException("Not Initialized : NogDatabaseHelper, call initialize(context)");
        }
        this.database = helper;
    }

    public final void createTable()
    {
        if (created)
            return;

        SQLiteDatabase db = null;
        try
        {
            // Opening the file may trigger the helper's onCreate or onUpgrade first.
            db = database.getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB)");
        }
        catch (Throwable ignored) {}
        finally
        {
            if (db != null)
            {
                try { db.close(); } catch (Throwable ignored) {}
            }
        }

        // Set after the attempt whether or not the statement succeeded.
        created = true;
    }

    /**
     * Covers indexes from start up to but excluding end, clipped to the list size, so ids 7, 9, 12
     * with start 0 and end 2 give "_id=7 OR _id=9". An empty range gives an empty string, and a
     * negative start makes get throw IndexOutOfBoundsException.
     */
    public final String buildIdClause(List<LogRow> logs, int start, int end)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end && i < logs.size(); i++)
        {
            if (i == start)
            {
                sb.append("_id=").append(logs.get(i).id);
            }
            else
            {
                sb.append(" OR _id=").append(logs.get(i).id);
            }
        }
        return sb.toString();
    }

    public void trim()
    {
        SQLiteDatabase db = null;
        try
        {
            db = database.getWritableDatabase();
            db.execSQL(trimSql);
        }
        catch (Throwable ignored) {}
        finally
        {
            if (db != null)
            {
                try { db.close(); } catch (Throwable ignored) {}
            }
        }
    }

}
