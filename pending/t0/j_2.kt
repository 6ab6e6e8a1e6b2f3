package t0

/** The shrunk name of the callback task (kind 2: the SDK model's trigger engine and keyword resource). */
typealias j_2 = app.dispatch2.CallbackTask
