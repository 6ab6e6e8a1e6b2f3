package t0

/** The shrunk name of the action dispatcher (kind 13: the alert model's reschedule; kind 14: the SDK model's states). */
typealias d0_2 = app.dispatch2.ActionDispatcher
