/*
 * Room migration from schema 10 to 11 that, in one transaction, turns each asset resource that is
 * not a JSON object into a JSON string by wrapping it in double quotes. Matching rows are updated
 * by token and type. Any exception skips setTransactionSuccessful, so all updates roll back and
 * the error is only logged.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy
import org.json.JSONObject

class AssetMigration10To11 : Migration(10,11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.beginTransaction()

            database.query("SELECT * from asset").use {
                val typeIndex = it.getColumnIndex("type")
                val tokenIndex = it.getColumnIndex("token")
                val resourceIndex = it.getColumnIndex("resource")

                while (it.moveToNext()) {
                    // Parse resource to check if resource is proper json format
                    val resource = it.getString(resourceIndex)
                    val result = runCatching {
                        JSONObject(resource)
                    }

                    // Rows whose resource already parses as an object are left untouched.
                    if(result.isFailure) {
                        val type = it.getString(typeIndex)
                        val token = it.getString(tokenIndex)
                        // Example: stored text abc becomes "abc", quotes included, which parses as
                        // a JSON string rather than an object.
                        val replaceResource = "\"" + resource + "\""
                        // The UPDATE matches on token and type, so every row sharing that pair
                        // gets the same new value.
                        Logger.i(
                            "Migration10To11",
                            "Failed to make json tree. Replace ($resource) -> ($replaceResource)",
                            null
                        )

                        // Update resource as a quoted json string; single quotes are escaped for the SQL literal
                        database.execSQL("UPDATE asset SET resource='${replaceResource.replace("'", "''")}' WHERE token='${token?.replace("'", "''")}' AND type='${type?.replace("'", "''")}'")
                    }
                }
            }
            database.setTransactionSuccessful()

        } catch (e: Exception) {
            Logger.e("Migration10To11", "", e)
        } finally {
            if (database.inTransaction()) {
                database.endTransaction()
            }
        }
     }
}
