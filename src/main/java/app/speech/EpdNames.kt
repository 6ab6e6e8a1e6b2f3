package app.speech

/** Whether the engine's channel has started. */
val EpdEngine.isStarted: Boolean get() = isStarted()
