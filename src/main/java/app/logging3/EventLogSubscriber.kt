/*
 * Turns events from NogEventMonitor's streams into log records through the owner's nogHelper, with
 * kind choosing the expected value shape and the record written. Kind 0 logs a directives-timeout
 * entry for a timed-out request message. Kind 1 inserts a server-disconnect event log for a
 * transport error. Kind 2 logs a directive's receive, success or failure. Every other kind writes
 * a debug line for a requested message. Each branch runs inside with(owner), so nogHelper and gson
 * resolve to the monitor's own fields.
 */
package app.logging3

import app.util.DeviceUtils
import com.skt.aidev.nugustb.log.model.AttachmentMessageRequestLogContent
import com.skt.aidev.nugustb.log.model.EventMessageRequestLogContent
import com.skt.nugu.noghelper.model.DirectiveEventTag
import com.skt.nugu.noghelper.model.EventLogV2
import com.skt.nugu.noghelper.model.NetworkDisconnectReasonTag
import com.skt.nugu.sdk.core.interfaces.message.request.AttachmentMessageRequest
import com.skt.nugu.sdk.core.interfaces.message.request.EventMessageRequest
import app.events2.DirectiveEvent
import transport.TransportError.TransportErrorType
import io.reactivex.rxjava3.functions.Consumer

class EventLogSubscriber(val owner: NogEventMonitor, val kind: Int) :
    Consumer<Any> {

    @Throws(Throwable::class)
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                with(owner) {
                    val message = (value as Pair<*, *>).first
                    // Only these two request types yield a dialog request id. Any other first
                    // element gives null, and nothing is logged for it.
                    val dialogId = when (message) {
                        is EventMessageRequest -> message.dialogRequestId
                        is AttachmentMessageRequest -> message.dialogRequestId
                        else -> null
                    }
                    if (dialogId != null) {
                        nogHelper.logDirectiveEvent(
                            DirectiveEventTag.DIRECTIVES_TIMEOUT,
                            DeviceUtils.currentTimestamp(),
                            dialogRequestId = dialogId,
                            json = when (message) {
                                is EventMessageRequest -> {
                                    // The JSON comes from the log-content model matching the
                                    // message's own type. The else branch below yields null JSON.
                                    gson.toJson(EventMessageRequestLogContent.from(message))
                                }

                                is AttachmentMessageRequest -> {
                                    gson.toJson(AttachmentMessageRequestLogContent.from(message))
                                }

                                else -> null
                            }
                        )
                    }
                }
            }

            1 -> {
                with(owner) {
                    val type = (value as Pair<*, *>).second as TransportErrorType
                    // Each listed transport error maps to the disconnect tag of the same name. Any
                    // other error type gives null, and the check below then skips logging
                    // entirely.
                    val network = when (type) {
                        TransportErrorType.UNRECOVERABLE_ERROR -> NetworkDisconnectReasonTag.UNRECOVERABLE_ERROR
                        TransportErrorType.DNS_TIMEDOUT -> NetworkDisconnectReasonTag.DNS_TIMEDOUT
                        TransportErrorType.CONNECTION_TIMEDOUT -> NetworkDisconnectReasonTag.CONNECTION_TIMEDOUT
                        TransportErrorType.INVALID_AUTH -> NetworkDisconnectReasonTag.INVALID_AUTH
                        TransportErrorType.PING_TIMEDOUT -> NetworkDisconnectReasonTag.PING_TIMEDOUT
                        TransportErrorType.FAILURE_PROTOCOL_ERROR -> NetworkDisconnectReasonTag.FAILURE_PROTOCOL_ERROR
                        TransportErrorType.INTERNAL_ERROR -> NetworkDisconnectReasonTag.INTERNAL_ERROR
                        TransportErrorType.SERVER_INTERNAL_ERROR -> NetworkDisconnectReasonTag.SERVER_INTERNAL_ERROR
                        TransportErrorType.SERVER_SIDE_DISCONNECT -> NetworkDisconnectReasonTag.SERVER_SIDE_DISCONNECT
                        TransportErrorType.CLIENT_REQUEST -> NetworkDisconnectReasonTag.CLIENT_REQUEST
                        else -> null
                    }
                    if (network != null) {
                        val timestamp = DeviceUtils.currentTimestamp()
                        // The device fields come from nogHelper.config. The record is built here
                        // and inserted straight into nogHelper.nog, not through logDirectiveEvent,
                        // and it carries no dialog request id or message id.
                        val deviceInfo = nogHelper.config
                        // Server disconnect event log
                        nogHelper.nog.insert(
                            EventLogV2(
                                timestamp = timestamp,
                                serverType = deviceInfo.h,
                                serialNumber = deviceInfo.a,
                                deviceId = deviceInfo.c_3,
                                os = deviceInfo.e,
                                firmwareVersion = deviceInfo.f,
                                appVersion = deviceInfo.g,
                                pocId = deviceInfo.d,
                                logType = "S02003",
                                tag = network.value,
                                dialogRequestId = null,
                                messageId = null
                            ).toJsonString()
                        )
                    }
                }
            }

            2 -> {
                with(owner) {
                    val event = value as DirectiveEvent
                    // This when is used as an expression and has no else branch, so it must cover
                    // every DirectiveEvent case. A new subtype therefore needs a branch here.
                    // Ignored and Rejected share the fail tag.
                    nogHelper.logDirectiveEvent(
                        when (event) {
                            is DirectiveEvent.Received -> DirectiveEventTag.DIRECTIVE_REQ
                            is DirectiveEvent.Handled -> DirectiveEventTag.DIRECTIVE_SUCCESS
                            is DirectiveEvent.Ignored, is DirectiveEvent.Rejected -> DirectiveEventTag.DIRECTIVE_FAIL
                        },
                        DeviceUtils.currentTimestamp(),
                        dialogRequestId = event.directive.dialogRequestId,
                        messageId = event.directive.messageId
                    )
                }
            }

            else -> {
                // Kind 3 and every other unlisted kind land here. The pair's first element is
                // logged as the message and its second as the success value, both through string
                // templates.
                with(owner) {
                    val message = (value as Pair<*, *>).first
                    val success = (value as Pair<*, *>).second
                    nogHelper.logDebug("MessageRequested", "message: $message, success: $success")
                }
            }
        }
    }
}
