package logupload

import app.logging4.LogModel
import app.logging4.LogRow

/**
 * Where the service logs wait until they are uploaded: the tasks that store them, load the next
 * batch, send rows to the collector and prune the rows that were sent (see app.log.upload.LogUploader).
 */
interface UploadStore {
    /** Stores one log. */
    fun createInsertTask(log: LogModel): Runnable

    /** Stores several logs at once. */
    fun createBulkInsertTask(logs: List<LogModel>): Runnable

    /** Loads the oldest stored rows, at most [getBatchLimit] of them. */
    fun loadPending(): StoreCall<List<LogRow>>

    /** Sends [logs] to the collector and answers the rows that were sent. */
    fun fetchLogs(logs: List<LogRow>): StoreCall<List<LogRow>>

    /** The removal of [logs], once sent, from the store. */
    fun createUploadJob(logs: List<LogRow>): UploadJob

    /** How many rows one load takes; a full load means more may be waiting. */
    fun getBatchLimit(): Int
}
