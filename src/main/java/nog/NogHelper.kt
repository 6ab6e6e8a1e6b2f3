package nog

/** The service-log event logger under the name the search screen gives it. */
typealias NogHelper = app.logging2.EventLogger
