/*
 * Two jobs share this consumer, chosen by kind. Kind 0 swaps config.c_3 for an optional value when
 * it differs, rebuilding b_2 with the other seven values copied. Any other kind takes a pair of a
 * failed MessageRequest and its Status and logs an event-failure record. The record is tagged as
 * an event or attachment failure, with the request serialized through the owner's gson and the
 * status turned to JSON by buildStatusJson.
 */
package app.logging3

import app.functional.ThrowingConsumer
import app.alert.payload.Optional
import app.util.DeviceUtils
import com.google.android.material.datepicker.b_2
import com.skt.aidev.nugustb.log.model.AttachmentMessageRequestLogContent
import com.skt.aidev.nugustb.log.model.EventMessageRequestLogContent
import com.skt.nugu.noghelper.model.EventFailureTag
import com.skt.nugu.sdk.core.interfaces.message.MessageRequest
import com.skt.nugu.sdk.core.interfaces.message.Status
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest

class EventFailureLogger(private val owner: NogEventMonitor, private val kind: Int) :
    ThrowingConsumer<Any?> {
    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val slot3 = o as Optional<*>

                val config = owner.nogHelper.config

                // With an empty optional the current c_3 is kept, so the inequality fails and
                // setConfig is skipped.
                val result = slot3.orElse(config.c_3 as String) as String

                if (config.c_3 as String != result) {
                    owner.nogHelper.setConfig(
                        b_2(
                            config.a as String,
                            config.b as String,
                            result,
                            config.d as String,
                            config.e as String,
                            config.f as String,
                            config.g as String,
                            config.h as String
                        )
                    )
                }
            }
            else -> {
                val pair = o as Pair<*, *>

                // The first element must be a MessageRequest or the cast throws; requests of any
                // other subtype are not logged.
                when (val request = pair.first as MessageRequest) {
                    is EventMessageRequest -> {
                        // The payload is the request converted by
                        // EventMessageRequestLogContent.from and serialized by gson; the pair's
                        // second element must be a Status.
                        owner.nogHelper.logEventFailure(
                            eventTag = EventFailureTag.EVENT_SEND_FAIL,
                            timestamp = DeviceUtils.currentTimestamp(),
                            dialogRequestId = request.dialogRequestId,
                            messageId = request.messageId,
                            payload = owner.gson.toJson(EventMessageRequestLogContent.from(request)),
                            statusInfo = owner.buildStatusJson(pair.second as Status)
                        )
                    }
                    is AttachmentMessageRequest -> {
                        // Same record as above, but tagged as an attachment failure and built from
                        // AttachmentMessageRequestLogContent.
                        owner.nogHelper.logEventFailure(
                            eventTag = EventFailureTag.EVENT_ATTACHMENT_SEND_FAIL,
                            timestamp = DeviceUtils.currentTimestamp(),
                            dialogRequestId = request.dialogRequestId,
                            messageId = request.messageId,
                            payload = owner.gson.toJson(AttachmentMessageRequestLogContent.from(request)),
                            statusInfo = owner.buildStatusJson(pair.second as Status)
                        )
                    }
                    else -> { /* ignored */
                    }
                }
            }
        }
    }
}
