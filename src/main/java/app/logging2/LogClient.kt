/*
 * Implements Logger by wrapping a LogUploader whose LogStore writes to a table made from the
 * context and table name, and sends through a DefaultLogApi that resolves hosts with HostResolver.
 * Inserts go to the uploader's database executor, either one at a time or, with autoUpload, in
 * batches collected in a pending list guarded by the uploader's lock. Upload and enqueue are
 * forwarded to the same uploader, and every public method does nothing unless enabled is set.
 */
package app.logging2

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.executor.HandlerExecutor
import app.log.upload.LogEnqueueTask
import app.log.upload.LogUploader
import logging.DefaultLogApi
import app.logging4.LogModel
import app.logging4.LogTableFactory
import app.logupload.LogStore

class LogClient constructor(
    context: Context,
    url : String,
    tableName : String,
    isDatabaseDebug: Boolean = false,
    autoUpload: Boolean = false,
    logCountToUpload: Int = 30,
    batchSize: Int = 50,
    boundedQueueSize: Int = 50
) : Logger {
    /**
     * Set only in init, and checked by each Logger method before it does anything.
     */
    private var enabled: Boolean = false
    private val logger : LogUploader

    /** The log store behind the uploader, whose listeners hear send and insert failures. */
    val collector: LogStore
        get() = logger.uploadStore as LogStore

    init {
        enabled = true
        // DEBUG lives on LogUploader rather than on this instance, so the most recently
        // constructed client decides it for all of them.
        LogUploader.DEBUG = isDatabaseDebug
        logger = LogUploader(
            LogStore(
                LogTableFactory(
                    context,
                    tableName
                ),
                DefaultLogApi(
                    applicationBaseUrl = url,
                    otherAppRequestHandler = HostResolver()
                ),
                HandlerExecutor(Handler(Looper.getMainLooper())),
                batchSize = batchSize,
                boundedQueueSize = boundedQueueSize
            ),
            autoUpload,
            logCountToUpload
        )
    }

    override fun insert(log: String) {
        if (enabled) {
            if (LogUploader.DEBUG) {
                Log.d("Nog", "[insert] log : $log")
            }
            // Empty strings are dropped before any model is built.
            if (log.isNotEmpty()) {
                val logModel = LogModel(log)
                if (logger.autoUpload) {
                    // Buffer logs and store them in bulk once enough have been collected
                    synchronized(logger.lock) {
                        logger.pending.add(logModel)
                        // A copy of the list goes to the bulk task, because the task runs later on
                        // the executor while clear empties the shared list at once.
                        if (logger.pending.size >= logger.uploadLimit) {
                            logger.databaseExecutor.submit(logger.uploadStore.createBulkInsertTask(ArrayList(logger.pending)))
                            logger.pending.clear()
                        }
                    }
                } else {
                    logger.databaseExecutor.submit(logger.uploadStore.createInsertTask(logModel))
                }
            }
        }
    }

    override fun upload() {
        if (enabled) logger.upload()
    }

    override fun enqueue(log: String) {
        if ( enabled ) {
            if (LogUploader.DEBUG) {
                Log.d("Nog", "[upload] log: $log")
            }
            // Submission failures are caught and only logged in debug mode, so enqueue does not
            // throw to its caller.
            try {
                logger.databaseExecutor.submit(LogEnqueueTask(logger, log))
            } catch (e: Throwable) {
                if (LogUploader.DEBUG) {
                    Log.e("Nog", "[upload] log: $log", e)
                }
            }
        }
    }
}
