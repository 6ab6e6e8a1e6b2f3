package app.notify

/** The end-point detector's final notice of a stopped detection: the debug dispatcher's kind. */
typealias FinalNotifyRunnable0 = app.debug.TaskRunnable
