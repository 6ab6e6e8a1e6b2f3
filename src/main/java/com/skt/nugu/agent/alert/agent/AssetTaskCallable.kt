/*
 * Runs one of three deferred alert tasks, selected by kind: handing an attachment to the agent's
 * attachment manager, finding an alert by a payload's token, or deleting an alert by a raw token
 * string. Any kind other than 0 or 1 deletes.
 */
package com.skt.nugu.agent.alert.agent

import alert.register.AlertRepositoryImpl
import app.alert.payload.Optional
import app.logging.Logger
import com.skt.nugu.agent.alert.agent.payload.AlertPayload
import com.skt.nugu.sdk.core.interfaces.message.AttachmentMessage
import java.util.concurrent.Callable

class AssetTaskCallable(
        private val firstValue: Any,
        private val secondValue: Any,
        private val kind: Int
) : Callable<Any?> {

    override fun call(): Any? {
        // kind selects which deferred task runs with the two captured values
        return when (kind) {
            0 -> {
                val result = (firstValue as AttachmentMessage)
                val agent = secondValue as NuguAlertAgent
                with(result) {
                    with(agent) {
                        Logger.i("NuguAlertAgent", "[assetRequireObservable] insert attachment ($result)", null)
                        // The message goes to the agent's attachmentManager unchanged, and the
                        // branch then returns Unit.
                        attachmentManager.onAttachmentMessage(result)
                    }
                }
                Unit
            }
            1 -> {
                val result = (firstValue as AlertRepositoryImpl)
                val alertPayload = secondValue as AlertPayload
                Optional.ofNullable(result.alarmDao.findByToken(alertPayload.token))
            }
            else -> {
                val result = (firstValue as AlertRepositoryImpl)
                val token = secondValue as String
                // Returns whatever deleteAlert gives back for the token, which arrives here as a
                // plain String rather than inside a payload.
                result.alarmDao.deleteAlert(token)
            }
        }
    }
}
