// Stand-in for the crash-reporting SDK's event transport log response (LogResponse), which no
// registry serves.
package app.logrequest

/** The server's answer to an upload: how long to wait before the next one, in milliseconds. */
class CounterValue(@JvmField val waitMillis: Long)
