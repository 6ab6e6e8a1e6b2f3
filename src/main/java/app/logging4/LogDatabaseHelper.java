/*
 * Opens the log.db SQLite file, and onCreate makes one table per name in tableNames, each with an
 * autoincrement _id and a BLOB data column, while onUpgrade drops and rebuilds those same tables.
 */
package app.logging4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.logging3.DebugFlags;

public class LogDatabaseHelper extends SQLiteOpenHelper
{
    /**
     * Shared helper, assigned once by the first LogTable constructor.
     */
    public static LogDatabaseHelper instance;

    /**
     * The callbacks only see names present when they run, so a name added after the database
     * exists gets no table from them.
     */
    public final List<String> tableNames = new ArrayList<>();

    public LogDatabaseHelper(Context context)
    {
        // Version 1: onUpgrade runs only if this number is raised above the one stored in the
        // file.
        super(context, "log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        if (DebugFlags.debugLogEnabled)
            Log.d("NogDatabaseHelper", "[onCreate]");

        for (String tableName : tableNames)
        {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (DebugFlags.debugLogEnabled)
            Log.d("NogDatabaseHelper", "[onUpgrade]");

        for (String tableName : tableNames)
        {
            // Dropping first discards every stored row of that table.
            db.execSQL(String.format("DROP TABLE IF EXISTS %s ", tableName));
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, data BLOB)");
        }
    }

}
