package q7

/** The shrunk name of the forced token refresh's retry handler (each failure draws the remaining time down). */
typealias f = app.alert.sync3.RemainingTimeMapper
