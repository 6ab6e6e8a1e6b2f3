/*
 * Gives each wake word a numeric id and turns an id into its localized display name from string
 * resources.
 */
package speech.trigger

import android.content.Context
import com.skt.aidev.nugustb.R

/**
 * getTriggerName matches these id values, 1 through 4.
 */
enum class WakeWord(val id: Int) {
    ARIA(1),
    REBECCA(2),
    CRYSTAL(3),
    TINKERBELL(4);

    companion object {
        /** The display name of the wake word [wakeWordId]. */
        fun nameOf(context: Context, wakeWordId: Int): String = getTriggerName(context, wakeWordId)

        /**
         * Any id outside 1 to 4 falls back to the ARIA string. For example, 0 or 5 both return
         * trigger_aria.
         */
        fun getTriggerName(context: Context, wakeWordId: Int): String =
            context.getString(
                when (wakeWordId) {
                    ARIA.id -> R.string.trigger_aria
                    REBECCA.id -> R.string.trigger_rebecca
                    CRYSTAL.id -> R.string.trigger_cristal
                    TINKERBELL.id -> R.string.trigger_tinkerbell
                    else -> R.string.trigger_aria
                }
            )
    }
}
