package app.delegate

/** Trims a stack trace for a crash report. */
interface StackTraceFilter {
    fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement>
}
