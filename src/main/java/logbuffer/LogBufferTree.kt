package logbuffer

import android.util.Log
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Timber tree that keeps the most recent log lines at or above [minPriority] in memory, the oldest
 * dropped first once [MAX_LINES] are held.
 */
class LogBufferTree(private val minPriority: Int) : Timber.Tree() {

    private val lines = ArrayDeque<String>(MAX_LINES)
    private val timeFormat = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US)

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minPriority

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        synchronized(lines) {
            val line = "${timeFormat.format(Date())} ${levelChar(priority)}/${tag ?: "-"}: $message"
            if (lines.size >= MAX_LINES) {
                lines.removeFirst()
            }
            lines.addLast(line)
        }
    }

    private fun levelChar(priority: Int): Char = when (priority) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        Log.ERROR -> 'E'
        else -> 'A'
    }

    companion object {
        private const val MAX_LINES = 1000
    }
}
