package w

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/**
 * The shrunk build's name for [NotificationCompat.Builder]: [l] is the notification being built,
 * [e] the title, [f] the text, [g] the content intent, [a] builds, [b] limits a text's length.
 */
open class g_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
    val l: Notification get() = mNotification

    var e: CharSequence?
        get() = mContentTitle
        set(value) { mContentTitle = value }

    var f: CharSequence?
        get() = mContentText
        set(value) { mContentText = value }

    var g: PendingIntent?
        get() = mContentIntent
        set(value) { mContentIntent = value }

    fun a(): Notification = build()

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /** A notification text cut to the length the builder keeps. */
        @JvmStatic
        fun b(text: CharSequence?): CharSequence? =
            if (text != null && text.length > MAX_CHARSEQUENCE_LENGTH) text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) else text
    }
}
