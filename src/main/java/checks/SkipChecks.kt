package checks

import app.dispatch.StatePredicate

/** The alert agent's skip-next check under the name it uses. */
object SkipChecks {
    /** The alert to skip was found (StatePredicate kind 2: the Optional holds a value). */
    @JvmField
    val VALID_SKIP = StatePredicate.optionalPresent
}
