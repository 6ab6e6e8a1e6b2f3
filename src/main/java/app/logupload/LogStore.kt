package app.logupload

import android.content.ContentValues
import android.util.Log
import app.log.upload.LogUploader
import app.logging4.LogModel
import app.logging4.LogRow
import app.logging4.LogTable
import app.logging4.LogTableSource
import collector.LogEventListener
import logging.DefaultLogApi
import logupload.StoreCall
import logupload.UploadJob
import logupload.UploadStore
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

/**
 * The service logs kept in their SQLite table until [LogUploader] sends them to the collector
 * through [logApi]: rows are stored as they come, loaded oldest first, sent in batches of
 * [batchSize], and deleted once sent. A load takes at most [boundedQueueSize] rows. Batches that
 * fail to send and logs that fail to be stored are reported to the [listeners] on [executor].
 */
class LogStore(
    tableSource: LogTableSource,
    val logApi: DefaultLogApi,
    private val executor: Executor,
    val batchSize: Int = 50,
    val boundedQueueSize: Int = 50
) : UploadStore {

    /** Told how many logs of a batch could not be sent, and why. */
    fun interface FailureListener {
        fun onFailure(count: Int, exception: Throwable?)
    }

    private val table: LogTable = tableSource.openTable()

    val listeners: MutableList<LogEventListener> = CopyOnWriteArrayList()

    /** The listener as the send task sees it: each report goes to the [listeners] on [executor]. */
    val failureListener: FailureListener?
        get() = if (listeners.isEmpty()) null else FailureListener { count, exception ->
            executor.execute {
                listeners.forEach { it.onSendFailed(count, exception ?: RuntimeException("log send failed")) }
            }
        }

    override fun createInsertTask(log: LogModel): Runnable = Runnable { insert(listOf(log)) }

    override fun createBulkInsertTask(logs: List<LogModel>): Runnable = Runnable { insert(logs) }

    override fun loadPending(): StoreCall<List<LogRow>> = StoreCall {
        table.createTable()
        val rows = ArrayList<LogRow>()
        try {
            val db = table.database.readableDatabase
            db.query(table.tableName, arrayOf("_id", "data"), null, null, null, null, "_id ASC",
                boundedQueueSize.toString()).use { cursor ->
                while (cursor.moveToNext()) {
                    rows += LogRow(cursor.getLong(0), cursor.getBlob(1))
                }
            }
        } catch (e: Throwable) {
            if (LogUploader.DEBUG) Log.e("Nog", "[load]", e)
        }
        rows
    }

    override fun fetchLogs(logs: List<LogRow>): StoreCall<List<LogRow>> =
        StoreCall { LogUploader.LogSendTask(this, logs, batchSize).call() }

    override fun createUploadJob(logs: List<LogRow>): UploadJob = UploadJob(logs) { sent -> delete(sent) }

    override fun getBatchLimit(): Int = boundedQueueSize

    private fun insert(logs: List<LogModel>) {
        table.createTable()
        try {
            val db = table.database.writableDatabase
            db.beginTransaction()
            try {
                for (log in logs) {
                    val values = ContentValues()
                    values.put("data", log.sendData.toByteArray())
                    db.insert(table.tableName, null, values)
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        } catch (e: Throwable) {
            if (LogUploader.DEBUG) Log.e("Nog", "[insert]", e)
            executor.execute { listeners.forEach { it.onInsertFailed(logs, e) } }
        }
        // Only the newest rows are kept.
        table.trim()
    }

    private fun delete(rows: List<LogRow>): Boolean {
        val stored = rows.filter { it.id >= 0 }
        if (stored.isEmpty()) return true
        return try {
            val db = table.database.writableDatabase
            var start = 0
            while (start < stored.size) {
                val end = minOf(start + batchSize, stored.size)
                db.delete(table.tableName, table.buildIdClause(stored, start, end), null)
                start = end
            }
            true
        } catch (e: Throwable) {
            if (LogUploader.DEBUG) Log.e("Nog", "[delete]", e)
            false
        }
    }
}
