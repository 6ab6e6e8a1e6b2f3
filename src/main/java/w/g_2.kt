package w

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The shrunk build's name for [NotificationCompat.Builder]: [l] holds the icon, flags and ticker
 * of the notification being built, [e] the title, [f] the text, [g] the content intent; [a] builds
 * it from them, [b] limits a text's length.
 */
open class g_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    val l: Notification = Notification()
    var e: CharSequence? = null
    var f: CharSequence? = null
    var g: PendingIntent? = null

    fun a(): Notification {
        setSmallIcon(l.icon)
        setTicker(l.tickerText)
        setOngoing(l.flags and Notification.FLAG_ONGOING_EVENT != 0)
        setContentTitle(e)
        setContentText(f)
        setContentIntent(g)
        return build().also { it.flags = it.flags or l.flags }
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** A notification text cut to the length the builder keeps. */
        @JvmStatic
        fun b(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
