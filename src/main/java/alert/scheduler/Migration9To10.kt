/*
 * Rewrites the resource text of AudioPlayer.Play rows in the asset table during the Room move from
 * version 9 to 10. Each row's resource is first parsed as JSON, and rows that parse stay as they
 * are. Rows that fail are matched against a fixed melon text layout and, if matched, replaced by
 * the JSON of a MelonResource built from the captured token, artist name and title. All reads and
 * updates share one transaction, committed only if the loop ends without an escaping exception.
 */
package alert.scheduler

import android.annotation.SuppressLint
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.skt.nugu.agent.alert.agent.payload.MelonResource
import logging.Logger
import org.json.JSONObject
import app.util4.LoggerProxy

/**
 * asset 테이블의 AudioPlayer.Play resource를 [MelonResource] 형태로 변경
 */
class Migration9To10 : Migration(9, 10) {

    /**
     * Groups 1, 2 and 3 capture token, artistName and title; the text must match exactly,
     * including the space after the opening brace.
     */
    private val melonPattern = Regex(
        pattern = "\\{ \"cp\":\"melon\",\"token\":\"(.+)\",\"artistName\":\"(.+)\",\"title\":\"(.+)\"\\}"
    )

    @SuppressLint("Range")
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.beginTransaction()

            database.query("SELECT * from asset WHERE type='AudioPlayer.Play'").use {
                if (it.count > 0) {
                    val columnIndexResource = it.getColumnIndex("resource")
                    val columnIndexToken = it.getColumnIndex("token")

                    while (it.moveToNext()) {
                        val originResource = it.getString(columnIndexResource)
                        val token = it.getString(columnIndexToken)
                        try {
                            // Parsing serves only as a test, because text that is already valid
                            // JSON needs no rewrite.
                            JSONObject(originResource)
                            Logger.main.info(
                                TAG,
                                "[Migration9To10] success ($originResource) ", null
                            )
                        } catch (e: Exception) {
                            LoggerProxy.delegate?.error(TAG, "", e)
                            Logger.detail.logWarning(
                                TAG,
                                "[Migration9To10] Failed ($originResource) ", null
                            )
                            // find accepts the layout anywhere inside the text, not only as the
                            // whole string.
                            val matchResult = melonPattern.find(originResource)

                            if (matchResult == null) {
                                Logger.detail.logWarning(
                                    TAG,
                                    "[Migration9To10] Failed to match melon pattern", null
                                )
                                // Rows that are neither JSON nor in the melon layout keep their
                                // old resource.
                                continue
                            }

                            val group = matchResult.groupValues
                            val data = MelonResource(
                                cp = "melon",
                                token = group[1],
                                artistName = group[2],
                                title = group[3]
                            )
                            try {
                                val serializedJson = data.toJsonObject().toString()
                                // The update matches on token and type, so every AudioPlayer.Play
                                // row with this token gets the same new resource.
                                database.execSQL(
                                    "UPDATE asset SET resource=? WHERE token=? AND type='AudioPlayer.Play'",
                                    arrayOf<Any?>(serializedJson, token)
                                )
                                Logger.detail.logInfo(
                                    TAG,
                                    "[Migration9To10] modify success $originResource -> $serializedJson", null
                                )
                            } catch (e: Exception) {
                                // A failed update is logged and the loop goes on with the next
                                // row.
                                Logger.main.error(TAG, "", e)
                                Logger.main.error(
                                    TAG,
                                    "[Migration9To10] Failed to modify data ($data)", null
                                )
                            }

                        }
                    }
                }
            }
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.main.error(TAG, "", e)
        } finally {
            // Ending without a prior setTransactionSuccessful rolls back every update made in this
            // migration.
            if (database.inTransaction()) database.endTransaction()
        }
    }

    companion object {
        private const val TAG = "Migration9To10"
    }
}
