package app.common

import app.lanledex.callbacks.StateFilter

/** The initialization state once it has completed (END), as the initialize step waits for it. */
val AlertStateFilterKey = StateFilter.ALARM_END
