package app.audio

import w5.b_2
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * metaData is nullable, so an item may carry a stream alone.
 */
internal data class AudioItem(
    @b_2("stream") val stream: Stream,
    @b_2("metadata") val metaData: Metadata?
) {

    data class Stream(
        @b_2("url") val url: String,
        @b_2("offsetInMilliseconds") val offsetInMilliseconds: Long,
        @b_2("progressReport") val progressReport: ProgressReport?,
        @b_2("token") val token: String,
        @b_2("expectedPreviousToken") val expectedPreviousToken: String
    )

    data class Metadata(
        @b_2("disableTemplate") val disableTemplate: Boolean?,
        @SerializedName("template") val template: JsonObject?
    )

    /**
     * Both timings are nullable; a report may give a delay, an interval, either or neither.
     */
    data class ProgressReport(
        @b_2("progressReportDelayInMilliseconds") val progressReportDelayInMilliseconds: Long?,
        @b_2("progressReportIntervalInMilliseconds") val progressReportIntervalInMilliseconds: Long?
    )
}
