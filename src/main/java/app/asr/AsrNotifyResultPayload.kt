/*
 * Holds an ASR notification's state and text as Gson fills them, with SerializedName keys mapping
 * the JSON fields and enum constants. The setters are private, so only reflection sets the fields.
 * Validity, equality and hashing all depend on both fields.
 */
package app.asr

import com.google.gson.annotations.SerializedName

class AsrNotifyResultPayload {
    @SerializedName("state")
    var state: AsrState? = null
        private set

    @SerializedName("result")
    var result: String? = null
        private set

    fun isResultValid(): Boolean {
        // Only PARTIAL and COMPLETE need text. COMPLETE with "  " is invalid, while EOS with a
        // null result, or a null state, is valid.
        if ((state == AsrState.PARTIAL || state == AsrState.COMPLETE) && (result == null || result.isNullOrBlank())) {
            return false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AsrNotifyResultPayload) return false

        if (state != other.state) return false
        if (result != other.result) return false

        return true
    }

    override fun hashCode(): Int {
        var result1 = state?.hashCode() ?: 0
        // Uses the usual 31-multiplier combine, with null fields counting as 0.
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "AsrNotifyResultPayload(state=$state, result=$result)"
    }

    /**
     * Each serialized name equals its constant's name. Under Gson's default enum handling, a JSON
     * value outside this set leaves state null.
     */
    enum class AsrState {
        @SerializedName("PARTIAL")
        PARTIAL,

        @SerializedName("COMPLETE")
        COMPLETE,

        @SerializedName("NONE")
        NONE,

        @SerializedName("SOS")
        SOS,

        @SerializedName("EOS")
        EOS,

        @SerializedName("FA")
        FA,

        @SerializedName("ERROR")
        ERROR,
    }
}
