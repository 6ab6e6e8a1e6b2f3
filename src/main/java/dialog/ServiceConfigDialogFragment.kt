package dialog

/** The service-config dialog (connect, help, close) under the name the search screen opens. */
typealias ServiceConfigDialogFragment = app.dialog3.ServiceConfigDialog
