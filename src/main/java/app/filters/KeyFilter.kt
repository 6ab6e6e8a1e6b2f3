package app.filters

/** The dialogs' key filters: the merged predicate whose kind 1 passes the service-config dialog's key. */
typealias KeyFilter = app.alert3.AlertTimeFilter
