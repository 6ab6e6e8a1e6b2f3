/*
 * Sends a list of log rows to a log endpoint in consecutive batches and returns the rows whose
 * batch was accepted. call walks items by offset and posts each slice through the enclosing
 * uploader's DefaultLogApi client. It turns each outcome into a TaskResult, keeps accepted slices
 * and reports rejected ones to the uploader's failureListener. The instance must really be a
 * LogUploader.LogSendTask, because call reaches both the API and the listener through its outer
 * reference.
 */
package app.logupload

import android.util.Log
import okhttp3.Request
import okhttp3.Response
import app.log.upload.LogUploader
import logconfig.LogConfig
import logging.DefaultLogApi
import app.logging.TaskResult
import app.logging4.LogRow
import java.util.concurrent.Callable

abstract class LogBatchTask(
    val items: List<LogRow>,
    val batchSize: Int
) : Callable<List<LogRow>> {
    override fun call(): List<LogRow> {
        val result = mutableListOf<LogRow>()
        var offset = 0
        // Slices run from offset up to offset plus batchSize, clipped to the list end, so 250
        // items with batchSize 100 give slices of 100, 100 and 50 rows.
        while (offset < items.size) {
            val logList =
                items.subList(offset, kotlin.math.min(offset + batchSize, items.size))
            val sendTask = this as LogUploader.LogSendTask

            // one send attempt; a failed attempt waits 2 seconds before giving up
            var attempt = 0
            var attemptResult: TaskResult? = null
            while (attempt < 1) {
                val logApi = sendTask.outer.logApi as DefaultLogApi
                if (LogConfig.isDebug) {
                    Log.d("DefaultLogApi", "[send] log count: ${logList.size}")
                }
                // Because offset is always below items.size here, a slice is empty only when
                // batchSize is zero or negative.
                attemptResult = if (logList.isEmpty()) {
                    TaskResult(false, RuntimeException("log is empty"))
                } else {
                    var response: Response? = null
                    try {
                        val client = logApi.client
                        val builder = Request.Builder()
                        builder.url(logApi.url)
                        builder.addHeader("Connection", "close")
                        val body = DefaultLogApi.LogRequestBody(logList)
                        builder.method("POST", body)
                        val httpResponse = client.newCall(builder.build()).execute()
                        response = httpResponse
                        if (LogConfig.isDebug) {
                            Log.d("DefaultLogApi", "[send] url: ${logApi.url}, response: ${httpResponse.code}")
                        }
                        // Any 2xx status counts as success, and any other code becomes a failure
                        // carrying that code, for example error: 503.
                        if (httpResponse.isSuccessful) {
                            TaskResult(true)
                        } else {
                            TaskResult(false, RuntimeException("error: ${httpResponse.code}"))
                        }
                    } catch (e: Throwable) {
                        if (LogConfig.isDebug) {
                            Log.e("DefaultLogApi", "[send] error", e)
                        }
                        TaskResult(false, e)
                    } finally {
                        // The response is closed on every path, and a failure while closing is
                        // dropped so it cannot replace the result.
                        try {
                            response?.close()
                        } catch (ignored: Throwable) {
                        }
                    }
                }
                if (attemptResult.success) {
                    break
                }
                attempt++
                try {
                    Thread.sleep(2000L)
                } catch (ignored: InterruptedException) {
                }
            }
            val taskResult = attemptResult ?: TaskResult(false)

            val isSuccess = taskResult.success
            if (isSuccess) {
                // The returned list holds only rows from accepted batches, in their original
                // order.
                result.addAll(logList)
            } else {
                val success = taskResult.error
                // The listener gets the batch size and the error; when failureListener is null, a
                // failed batch is dropped without notice.
                sendTask.outer.failureListener?.onFailure(
                    logList.size,
                    success
                )
            }

            // The offset moves past this slice whether or not it was sent, so a failed batch is
            // never retried here.
            offset += logList.size
        }
        return result
    }
}
