package callbacks

import app.alert3.AlertResultConsumer

/** The alert agent's shared callbacks under the names it uses; each is an [AlertResultConsumer] kind. */
object Callbacks {
    /** Logs a failure to take the directive-handling lock (kind 1). */
    @JvmField
    val ON_LOCK_ERROR = AlertResultConsumer.errorHandler

    /** Logs the alerts that fell due while another one rang (kind 2). */
    @JvmField
    val ON_IGNORED_ALERTS = AlertResultConsumer.alertIgnoredHandler
}
