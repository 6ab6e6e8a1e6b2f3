package app.logging2

import com.google.android.material.datepicker.b_2
import com.skt.nugu.noghelper.model.DebugLog
import com.skt.nugu.noghelper.model.DirectiveEventTag
import com.skt.nugu.noghelper.model.EventFailureTag
import com.skt.nugu.noghelper.model.EventLogV2
import org.json.JSONException

class EventLogger(val nog: Logger, config: b_2) {
    /**
     * Volatile so that setConfig from another thread is seen by later log calls.
     */
    @Volatile
    var config: b_2 = config
        private set

    /**
     * Event log
     * @param eventTag   Event tag
     */
    @Throws(JSONException::class)
    fun logDirectiveEvent(
        eventTag: DirectiveEventTag,
        timestamp: String,
        dialogRequestId: String,
        messageId: String? = null,
        json: String? = null
    ) {
        // Reading config once into a local means all fields of one record come from the same
        // config, even if setConfig runs mid-build.
        val config = this.config
        // Arguments are positional, so their order must match the constructor; the first is the
        // constructor's default NOG version.
        val event = EventLogV2("2.0",
            timestamp,
            config.h,
            config.a,
            config.c_3,
            config.e,
            config.f,
            config.g,
            config.d,
            "S02001",
            eventTag.value,
            dialogRequestId,
            messageId,
            json
        )

        // A JSONException from serialization propagates to the caller, as declared.
        nog.insert(event.toJsonString())
    }

    /**
     * Debug log
     * @param tag   Debug Tag
     * @param message  Message for debug
     */
    fun logDebug(tag: String, message: String) {
        val config = this.config
        // DebugLog takes the config fields in a different order than EventLogV2, starting with a
        // and ending with h; the time and log type are the constructor's defaults.
        val debugLog = DebugLog(
            System.currentTimeMillis().toString(), config.a, config.b, config.c_3, config.d,config.e, config.f, config.g, config.h, "D02002", "", tag, message
        )
        nog.insert(debugLog.toJsonString())
    }

    /**
     * Failure log
     * @param eventTag   Error tag
     */
    @Throws(JSONException::class)
    fun logEventFailure(
        eventTag: EventFailureTag,
        timestamp: String,
        dialogRequestId: String,
        messageId: String,
        payload: String,
        statusInfo: String
    ) {
        val config = this.config
        val event = EventLogV2("2.0",
            timestamp,
            config.h,
            config.a,
            config.c_3,
            config.e,
            config.f,
            config.g,
            config.d,
            "S02002",
            eventTag.value,
            dialogRequestId,
            messageId,
            payload,
            statusInfo
        )

        nog.insert(event.toJsonString())
    }

    fun setConfig(config: b_2) {
        this.config = config
    }
}
