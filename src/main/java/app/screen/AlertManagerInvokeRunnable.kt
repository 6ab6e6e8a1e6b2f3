package app.screen

/** The callable tasks (CallableTask; kind 4 stores an alarm's assets and snoozes). */
typealias AlertManagerInvokeRunnable = CallableTask
