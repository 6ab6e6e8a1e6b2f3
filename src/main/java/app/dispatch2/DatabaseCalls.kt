package app.dispatch2

import com.google.android.exoplayer2.source.ads.AdsLoader
import android.database.sqlite.SQLiteDatabase

/** The database in one line for the logs: its path, schema version and size in bytes (pages × page size). */
fun SQLiteDatabase.describe(): String {
    val pageCount = compileStatement("PRAGMA page_count").use { it.simpleQueryForLong() }
    return "$path (version $version, ${pageCount * pageSize} bytes)"
}

/**
 * The ads loader stops being used for playback. ExoPlayer 2.19 takes the ads media source and
 * its listener for that; without them the loader lets go of its player, which ends its playback
 * work the same way.
 */
fun AdsLoader.stop() = setPlayer(null)
