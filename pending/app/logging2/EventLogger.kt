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
     * @param tag   Event tag
     */
    @Throws(JSONException::class)
    fun logDirectiveEvent(
        tag: DirectiveEventTag,
        timestamp: String,
        dialogRequestId: String,
        messageId: String? = null,
        logContent: String? = null
    ) {
        // Reading config once into a local means all fields of one record come from the same
        // config, even if setConfig runs mid-build.
        val config = this.config
        // Arguments are positional, so their order must match the constructor. The String? casts
        // throw ClassCastException if a config field holds another type.
        val event = EventLogV2(null,
            timestamp,
            config.h as String?,
            config.a as String?,
            config.c_3 as String?,
            config.e as String?,
            config.f as String?,
            config.g as String?,
            config.d as String?,
            "S02001",
            tag.value,
            dialogRequestId,
            messageId,
            logContent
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
        // and ending with h.
        val debugLog = DebugLog(
            null, config.a as String?, config.b as String?, config.c_3 as String?, config.d as String?,config.e as String?, config.f as String?, config.g as String?, config.h as String?, null, "", tag, message
        )
        nog.insert(debugLog.toJsonString())
    }

    /**
     * Failure log
     * @param tag   Error tag
     */
    @Throws(JSONException::class)
    fun logEventFailure(
        tag: EventFailureTag,
        timestamp: String,
        dialogRequestId: String,
        messageId: String,
        logContent: String,
        errorDescription: String
    ) {
        val config = this.config
        val event = EventLogV2(null,
            timestamp,
            config.h as String?,
            config.a as String?,
            config.c_3 as String?,
            config.e as String?,
            config.f as String?,
            config.g as String?,
            config.d as String?,
            "S02002",
            tag.value,
            dialogRequestId,
            messageId,
            logContent,
            errorDescription
        )

        nog.insert(event.toJsonString())
    }

    fun setConfig(config: b_2) {
        this.config = config
    }
}
