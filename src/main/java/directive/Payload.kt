/*
 * Holds a directive payload and its optional ASR context as Gson-mapped fields. The hand-written
 * equals and hashCode compare the array fields by content instead of by reference, and Payload's
 * equality includes AsrContext's.
 */
package directive

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("playServiceId")
    var playServiceId:String,
    @SerializedName("domainTypes")
    var domainTypes: Array<String>?,
    @SerializedName("asrContext")
    var asrContext: AsrContext?
) {
    data class AsrContext(
        @SerializedName("task")
        var task:String?,
        @SerializedName("sceneId")
        var sceneId:String?,
        @SerializedName("sceneText")
        var sceneText: Array<String>?,
        @SerializedName("playServiceId")
        var playServiceId:String?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AsrContext

            if (task != other.task) return false
            if (sceneId != other.sceneId) return false
            // The nullable contentEquals treats two null arrays as equal, and a null against a
            // non-null array as unequal.
            if (!sceneText.contentEquals(other.sceneText)) return false
            if (playServiceId != other.playServiceId) return false

            return true
        }

        override fun hashCode(): Int {
            // Null fields hash as 0 and each step multiplies by 31, so an AsrContext with all four
            // fields null hashes to 0.
            var result = task?.hashCode() ?: 0
            result = 31 * result + (sceneId?.hashCode() ?: 0)
            result = 31 * result + (sceneText?.contentHashCode() ?: 0)
            result = 31 * result + (playServiceId?.hashCode() ?: 0)
            return result
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Payload

        if (playServiceId != other.playServiceId) return false
        if (!domainTypes.contentEquals(other.domainTypes)) return false
        if (asrContext != other.asrContext) return false

        return true
    }

    override fun hashCode(): Int {
        // playServiceId is non-null, so it is hashed directly; domainTypes uses contentHashCode to
        // match the contentEquals check in equals, so equal payloads get equal hashes.
        var result = playServiceId.hashCode()
        result = 31 * result + (domainTypes?.contentHashCode() ?: 0)
        result = 31 * result + (asrContext?.hashCode() ?: 0)
        return result
    }
}
