package network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import org.json.JSONObject

/**
 * A request body sent as the JSON object that the subclass builds; no object sends an empty body.
 */
abstract class JsonRequestBase : RequestBody() {
    abstract val jsonObject: JSONObject?

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun writeTo(sink: BufferedSink) {
        jsonObject?.let { sink.writeUtf8(it.toString()) }
    }
}
