// Stand-in for the crash-reporting SDK's event transport log response parser (LogResponse.fromJson),
// which no registry serves.
package app.logrequest

import android.util.JsonReader
import android.util.JsonToken
import java.io.IOException
import java.io.Reader

/** Reads the upload server's answer. */
object ParsedCounter {

    /**
     * Reads the "nextRequestWaitMillis" field of the JSON object in [reader], given as a number or
     * as a string of digits; throws [IOException] when the field is missing. Closes the reader.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun parse(reader: Reader): CounterValue {
        JsonReader(reader).use { json ->
            json.beginObject()
            while (json.hasNext()) {
                if (json.nextName() == "nextRequestWaitMillis") {
                    val waitMillis = if (json.peek() == JsonToken.STRING) {
                        json.nextString().toLong()
                    } else {
                        json.nextLong()
                    }
                    return CounterValue(waitMillis)
                }
                json.skipValue()
            }
            throw IOException("Response is missing nextRequestWaitMillis field.")
        }
    }
}
