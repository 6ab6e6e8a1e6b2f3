package app.confirm

/** The alert-confirmed on-time check (ALERT_CONFIRMED_ON_TIME) lives among the alert filters. */
typealias ConfirmPredicate = app.globalkey.AlertFilterPredicate
