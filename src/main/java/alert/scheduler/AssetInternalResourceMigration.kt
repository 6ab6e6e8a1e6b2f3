/*
 * Room migration from schema 11 to 12 that scans every asset row inside one transaction. Any
 * resource that does not parse as a JSON object is replaced with one of the InternalResource
 * values, chosen by substring match. The new value is written back with an UPDATE keyed on token
 * and type. The transaction is marked successful only after the whole scan finishes, so an
 * exception part way through rolls back every update made so far and is only logged.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy
import com.skt.nugu.agent.alert.agent.payload.InternalResource
import org.json.JSONObject

class AssetInternalResourceMigration : Migration(11, 12) {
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
                    // A value quoted by the 10-to-11 migration is a JSON string, not an object, so
                    // it fails this parse and is rewritten too.
                    val result = runCatching {
                        JSONObject(resource)
                    }
                    if(result.isFailure) {
                        val type = it.getString(typeIndex)
                        val token = it.getString(tokenIndex)
                        // Order matters: BASIC is tested first, so a resource containing both the
                        // BASIC and YOON values maps to BASIC, and one matching none also falls
                        // back to BASIC.
                        val replaceResource =  when {
                            resource.contains(InternalResource.BASIC.value) -> {
                                InternalResource.BASIC.value
                            }
                            resource.contains(InternalResource.YOON.value) -> {
                                InternalResource.YOON.value
                            }
                            resource.contains(InternalResource.SUNRISE.value) -> {
                                InternalResource.SUNRISE.value
                            }
                            else -> InternalResource.BASIC.value
                        }
                        Logger.i(
                            "Migration11To112",
                            "Failed to make json tree. Replace ($resource) -> ($replaceResource)",
                            null
                        )

                        // Update resource with the matching internal resource; single quotes are escaped for the SQL literal
                        database.execSQL("UPDATE asset SET resource='${replaceResource.replace("'", "''")}' WHERE token='${token?.replace("'", "''")}' AND type='${type?.replace("'", "''")}'")
                    }
                }
            }
            database.setTransactionSuccessful()

        } catch (e: Exception) {
            Logger.e("Migration11To112", "", e)
        } finally {
            // The inTransaction check keeps endTransaction from running when beginTransaction
            // itself threw.
            if (database.inTransaction()) {
                database.endTransaction()
            }
        }
    }
}
