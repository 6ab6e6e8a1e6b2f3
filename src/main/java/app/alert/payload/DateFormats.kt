/*
 * Parses and formats timestamps with fixed US-locale patterns held in shared formatter instances,
 * using the default time zone: a zoneless ISO-style date-time, a clock time, an hour-minute string
 * and an eight-digit day.
 */
package app.alert.payload

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormats {
    private val dataFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    /**
     * Public, so callers format hours and minutes directly; for example, 9:05 gives "0905".
     */
    val hourMinuteFormat = SimpleDateFormat("HHmm", Locale.US)
    private val holidayDateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun parseTime(format: String): Date {
        return timeFormat.parse(format) ?: Date()
    }

    fun parseIsoMillis(format: String): Long {
        // -1 marks a result with no date.
        return dataFormat.parse(format)?.time ?: -1L
    }

    fun formatHolidayDate(timestamp: Long): String {
        return holidayDateFormat.format(Date(timestamp))
    }

    /** The clock time (HH:mm:ss) of a timestamp, as the reschedule log lines print it. */
    fun formatTime(timestamp: Long): String {
        return timeFormat.format(Date(timestamp))
    }

    fun formatIsoDate(timestamp: Long): String {
        return dataFormat.format(Date(timestamp))
    }
}
