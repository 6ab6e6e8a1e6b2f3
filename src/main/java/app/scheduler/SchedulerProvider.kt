package app.scheduler

/** Whether the DUX screen is in the foreground, as the idle check's provider names it. */
typealias SchedulerProvider = app.dux.DuxActivityForegroundObserver
