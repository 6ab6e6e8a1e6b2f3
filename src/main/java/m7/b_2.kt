package m7

/** The shrunk name of the alert-time filter (kind 0: the Android TV setup wizard is completed). */
typealias b_2 = app.alert3.AlertTimeFilter
