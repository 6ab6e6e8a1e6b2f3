// Stand-in for the crash-reporting SDK's event transport backend (CctTransportBackend), which no
// registry serves.
package app.cct

import app.encoders.json.JsonPayloadEncoder
import java.net.URL

/**
 * The transport backend that posts batches of events as gzip-compressed JSON. The request itself
 * is made by the app's merged callback (the shrunk build moved that body there); it reads the
 * read timeout and the encoder from here.
 */
class CctTransportBackend @JvmOverloads constructor(
    /** How long to wait for the response, in milliseconds. */
    @JvmField val readTimeout: Int = 40000
) {
    /** Writes request bodies as JSON. */
    @JvmField
    val dataEncoder: JsonPayloadEncoder = JsonPayloadEncoder()

    /** One request: where it goes, what it carries and the API key, if any. */
    class TransportRequest(
        @JvmField val url: URL,
        @JvmField val requestBody: Any?,
        @JvmField val apiKey: String?
    )

    /**
     * The answer to a request: the HTTP status, the new location of a redirect, and how long the
     * server asks the client to wait before the next request, in milliseconds.
     */
    class TransportResponse(
        @JvmField val code: Int,
        @JvmField val redirectUrl: URL?,
        @JvmField val nextRequestMillis: Long
    )
}
