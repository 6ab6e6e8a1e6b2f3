/*
 * Models an audio item as Gson-mapped data classes, with each property bound to the JSON key in
 * its SerializedName, so a Kotlin property can be renamed only while its annotation keeps the wire
 * key. Stream holds the URL, start offset and tokens, and Metadata and ProgressReport are optional
 * parts.
 */
package app.audio

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

internal data class AudioItem(
    @SerializedName("stream") val stream: Stream,
    @SerializedName("metadata") val metaData: Metadata?
) {

    data class Stream(
        @SerializedName("url") val url: String,
        @SerializedName("offsetInMilliseconds") val offsetInMilliseconds: Long,
        @SerializedName("progressReport") val progressReport: ProgressReport?,
        @SerializedName("token") val token: String,
        @SerializedName("expectedPreviousToken") val expectedPreviousToken: String
    )

    data class Metadata(
        @SerializedName("disableTemplate") val disableTemplate: Boolean?,
        @SerializedName("template") val template: JsonObject?
    )

    /**
     * Both timings are nullable, so a report may carry either value, both or neither.
     */
    data class ProgressReport(
        @SerializedName("progressReportDelayInMilliseconds") val progressReportDelayInMilliseconds: Long?,
        @SerializedName("progressReportIntervalInMilliseconds") val progressReportIntervalInMilliseconds: Long?
    )
}
