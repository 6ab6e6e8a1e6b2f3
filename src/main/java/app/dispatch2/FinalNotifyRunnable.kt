package app.dispatch2

/** The end-point detector's final notice of a finished detection: the dispatcher of its kind. */
typealias FinalNotifyRunnable2 = MultiTaskRunnable

/** The end-point detector's final notice of a timeout: the dispatcher of its kind. */
typealias FinalNotifyRunnable3 = DispatchRunnable2
