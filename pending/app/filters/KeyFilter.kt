package app.filters

/** The config dialog's key filter: its body is AlertTimeFilter's kind 1 (the out key passes). */
typealias KeyFilter = app.alert3.AlertTimeFilter
