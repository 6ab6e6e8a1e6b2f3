/*
 * Declares the Room database for alarms, along with its DAO, a schema step from version 8 to 9,
 * and an open callback. Each time the database opens, the callback installs triggers. Deleting an
 * alarm then also clears its asset, directive and snooze rows, and deleting a directive clears its
 * attachments.
 */
package com.skt.nugu.agent.alert.scheduler.database

import alert.scheduler.AlertDao
import app.logging.Logger
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.RoomDatabase
import java.util.concurrent.Executor

abstract class AlertDatabase : RoomDatabase() {
    abstract fun alarmDao(): AlertDao

    class Migration8To9: Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Any error from the ALTER is swallowed, so the migration still completes; existing
            // rows get an empty dialog_request_id.
            runCatching {
                database.execSQL(
                    """
            ALTER TABLE alarm ADD COLUMN dialog_request_id TEXT NOT NULL DEFAULT ''""".trimIndent()
                )
            }
        }
    }

    class DatabaseCallback(private val executor: Executor) : RoomDatabase.Callback() {
        override fun onCreate(db: SupportSQLiteDatabase) {
            Logger.instance.info("AlertDatabase", "[onCreate]", null)
        }

        /**
         * Each trigger runs in its own runCatching, so one failing statement does not stop the
         * rest. IF NOT EXISTS means repeat opens leave existing triggers unchanged.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            Logger.instance.info("AlertDatabase", "[CreateCallback] onOpen", null)

            // Triggers that remove dependent rows when an alarm or directive is deleted
            runCatching {
                db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_asset AFTER DELETE ON alarm BEGIN DELETE FROM asset WHERE OLD.token=token; END;")
            }

            runCatching {
                db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_delivery AFTER DELETE ON alarm BEGIN DELETE FROM directive WHERE OLD.token=token; END;")
            }

            // Directive rows removed by delete_delivery also fire this trigger, so deleting an
            // alarm reaches its attachments too.
            runCatching {
                db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_attachment AFTER DELETE ON directive BEGIN DELETE FROM attachment WHERE OLD.messageId=parentMessageId; END;")
            }

            runCatching {
                db.execSQL("CREATE TRIGGER IF NOT EXISTS delete_snooze AFTER DELETE ON alarm BEGIN DELETE FROM snooze WHERE OLD.token=token; END;")
            }
        }
    }
}
