package t0

/** The shrunk name of the task callback (kind 10: the alert model's sync; kind 11: the SDK model's keyword). */
typealias d_2 = app.dispatch2.TaskCallback
