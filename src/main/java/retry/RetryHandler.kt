package retry

/** The migration retry handlers, under the package the dispatchers name. */
typealias RetryHandler = app.retry.RetryHandler
