package ec

/** The shrunk build's name for the dialog UX state (the SDK aggregator's ConnectionState). */
typealias c = app.dialog.ConnectionState
