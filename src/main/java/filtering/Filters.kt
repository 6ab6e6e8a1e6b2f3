package filtering

import app.globalkey.AlertFilterPredicate
import app.logging3.EventFilter

/** The alert agent's stream filters under the names it uses. */
object Filters {
    /** No delivery directive is pending for the alert yet, so its asset is asked for (EventFilter kind 9). */
    @JvmField
    val ASSET_AVAILABLE = EventFilter.NO_PENDING_DIRECTIVE

    /** The alert player has finished (AlertFilterPredicate kind 9). */
    @JvmField
    val FOCUS_HANDLE = AlertFilterPredicate.FINISHED_STATE
}
