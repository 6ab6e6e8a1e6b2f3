package app.asr

class AsrNotifyResultPayload {
    @w5.b_2("state")
    var state: AsrState? = null
        private set

    @w5.b_2("result")
    var result: String? = null
        private set

    fun isResultValid(): Boolean {
        // Only PARTIAL and COMPLETE need text. A null or blank result makes them invalid, and
        // every other state is valid even without a result.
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
        result1 = 31 * result1 + (result?.hashCode() ?: 0)
        return result1
    }

    override fun toString(): String {
        return "AsrNotifyResultPayload(state=$state, result=$result)"
    }

    enum class AsrState {
        /**
         * Each annotation holds the exact wire string for its constant.
         */
        @w5.b_2("PARTIAL")
        PARTIAL,

        @w5.b_2("COMPLETE")
        COMPLETE,

        @w5.b_2("NONE")
        NONE,

        @w5.b_2("SOS")
        SOS,

        @w5.b_2("EOS")
        EOS,

        @w5.b_2("FA")
        FA,

        @w5.b_2("ERROR")
        ERROR,
    }
}
