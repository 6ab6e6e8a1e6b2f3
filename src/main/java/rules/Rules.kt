package rules

import app.dispatch.StatePredicate

/** The alert agent's stream rules under the names it uses; each is a [StatePredicate] kind. */
object Rules {
    /** Retries the asset-required stream (kind 10). */
    @JvmField
    val RETRY_ASSET_REQUIRE = StatePredicate.retryAlarmStream

    /** An on-time alert that waits for a confirmation (kind 9). */
    @JvmField
    val CONFIRMED = StatePredicate.alertConfirmed
}
