package intentflags

import android.app.PendingIntent
import android.os.Build

/** The flags of a PendingIntent that is mutable or not, as each Android version takes them. */
fun pendingIntentFlags(isMutable: Boolean): Int = when {
    isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> PendingIntent.FLAG_MUTABLE
    !isMutable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> PendingIntent.FLAG_IMMUTABLE
    else -> 0
}
