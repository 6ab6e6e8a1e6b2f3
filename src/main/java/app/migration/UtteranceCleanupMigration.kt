/*
 * Room migration from schema 1 to 2 that deletes the utterances rows whose screen_id equals one of
 * four listed values.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * btv 홈/검색 화면의 발화 데이터 삭제
 */
class UtteranceCleanupMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Any failure of the delete is swallowed, so the migration still completes and the rows
        // stay.
        try {
            database.execSQL(
                "DELETE FROM utterances " +
                "WHERE screen_id = \"btv.homelayer\"\n" +
                "OR screen_id = \"btv.home\"\n" +
                "OR screen_id = \"btv.search\"\n" +
                "OR screen_id = \"btv.searchresultskb\"\n"
            )
        } catch (t: Throwable) {
            // ignoring
        }
    }
}
