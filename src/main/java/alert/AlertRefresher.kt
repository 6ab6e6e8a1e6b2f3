package alert

import alert.register.AlertRepository

/**
 * A deferred reload of one stored alert, as the merged callback's kind 13 runs it: when the step
 * runs, the alert of token [key] is read again from [source] (an empty optional once it is no
 * longer stored).
 */
class AlertRefresher(val source: AlertRepository, val key: String)
