package connection

/** The init model's doFinally step (init done, client released, sync requested): kind 4 of the session dispatcher. */
typealias ConnectionAction = app.device.session.DispatchRunnable
