/*
 * Room migration from schema 12 to 13 that creates the directive and attachment tables with their
 * indexes. Each statement uses IF NOT EXISTS, so running it on a database that already has them is
 * harmless. A failure is logged and migrate returns normally, and any statements that already ran
 * stay applied.
 */
package alert.scheduler

import androidx.room.migration.Migration
import app.logging.Logger
import androidx.sqlite.db.SupportSQLiteDatabase
import app.util4.LoggerProxy

class DirectiveAttachmentMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        Logger.d("Migration112To113", "[migrate]", null)
        try {
            database.execSQL(
            "CREATE TABLE IF NOT EXISTS `directive` (" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`token` TEXT NOT NULL, " +
                    "`dialogRequestId` TEXT NOT NULL, " +
                    "`messageId` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`namespace` TEXT NOT NULL, " +
                    "`version` TEXT NOT NULL, " +
                    "`referrerDialogRequestId` TEXT NOT NULL, " +
                    "`payload` TEXT NOT NULL" +
                    ")"
            )

            // The unique index makes inserting a second directive with an existing messageId fail.
            database.execSQL(
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_directive_messageId` " +
                        "ON `directive` (`messageId`)"
            )

            // Content is stored as a BLOB; isEnd is INTEGER because SQLite has no boolean type.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `attachment` (" +
                        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                        "`content` BLOB NOT NULL, " +
                        "`isEnd` INTEGER NOT NULL, " +
                        "`parentMessageId` TEXT NOT NULL, " +
                        "`seq` INTEGER NOT NULL" +
                        ")"
            )

            // seq gets a plain, non-unique index, so repeated seq values are allowed.
            database.execSQL(
                "CREATE INDEX IF NOT EXISTS `index_attachment_seq` ON `attachment` (`seq`)"
            )
        } catch (t: Throwable ) {
            Logger.e("Migration112To113", "", t)
        }
    }
}
