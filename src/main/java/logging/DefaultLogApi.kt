package logging

import app.logging4.LogRow
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * The log collector's endpoint: its [url] and the HTTP client that posts batches of logs to it,
 * resolving host names through [otherAppRequestHandler].
 */
class DefaultLogApi(
    applicationBaseUrl: String,
    otherAppRequestHandler: Dns
) {
    /** The collector's URL; the setting `nugu.api.address` moves it to that server, keeping the path. */
    val url: String = System.getProperty("nugu.api.address")
        ?.let { it.trimEnd('/') + applicationBaseUrl.toHttpUrl().encodedPath } ?: applicationBaseUrl

    val client: OkHttpClient = OkHttpClient.Builder()
        .dns(otherAppRequestHandler)
        .build()

    /**
     * One batch as a JSON array: each stored row already holds one log as JSON text.
     */
    class LogRequestBody(private val logs: List<LogRow>) : RequestBody() {
        override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

        override fun writeTo(sink: BufferedSink) {
            sink.writeUtf8("[")
            logs.forEachIndexed { index, row ->
                if (index > 0) sink.writeUtf8(",")
                sink.write(row.data)
            }
            sink.writeUtf8("]")
        }
    }
}
