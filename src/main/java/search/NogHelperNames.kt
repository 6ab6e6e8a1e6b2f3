package search

import app.logging2.EventLogger
import app.logging2.Logger

// The service-log event logger's parts under the names the search screen's event log reads them by.

/** The header fields (device, ids, versions) every record carries. */
val EventLogger.logHeader get() = config

/** The store the records go to. */
val EventLogger.logSender: Logger get() = nog

/** Stores one JSON record, as the event logger's own records are stored. */
fun Logger.send(log: String) = insert(log)
