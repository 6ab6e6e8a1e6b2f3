package predicate

import app.globalkey.AlertFilterPredicate

/** The alert agent's stream predicates under the names it uses; each is an [AlertFilterPredicate] kind. */
object Predicates {
    /** Retries the alert play stream after any error (kind 7). */
    @JvmField
    val RETRY_ALERT_PLAY = AlertFilterPredicate.ALERT_STREAM_RETRY

    /** An on-time alert that asks for its asset ahead of time (kind 8). */
    @JvmField
    val ASSET_REQUIRED = AlertFilterPredicate.ASSET_REQUIRED_POSITIVE

    /** A non-empty list (kind 6). */
    @JvmField
    val NOT_EMPTY = AlertFilterPredicate.NON_EMPTY_LIST
}
