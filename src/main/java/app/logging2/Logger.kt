package app.logging2

/**
 * The service-log store that [EventLogger] writes its JSON records to and [LogClient] implements:
 * [insert] stores one record, [enqueue] queues one for upload, [upload] sends what is stored.
 */
interface Logger {
    fun insert(log: String)

    fun upload()

    fun enqueue(log: String)
}
