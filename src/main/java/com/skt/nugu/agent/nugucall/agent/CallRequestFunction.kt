/*
 * Maps a call payload to a call-delegate action chosen by variant, always passing the directive's
 * dialogRequestId as referrer.
 */
package com.skt.nugu.agent.nugucall.agent

import app.alert.PermissionErrorSupplier
import app.functional.ThrowingFunction
import directive.ActionHandler

class CallRequestFunction(val agent: NuguCallAgent, val info: ActionHandler.DirectiveInfo, val variant: Int) : ThrowingFunction<NuguCallPayload, Any> {
    // Variant 0 only passes the referrer id; the others also hand over the payload.
    override fun apply(t: NuguCallPayload): Any {
        // Variant 1 starts a call, and any value other than 0 or 1 accepts one. Both results go
        // through toSingle with a PermissionErrorSupplier built from the payload.
        return when (variant) {
            0 -> agent.callDelegate.endCall(info.directive.header.dialogRequestId)
            else -> (if (variant == 1) agent.callDelegate.startCall(t, info.directive.header.dialogRequestId) else agent.callDelegate.acceptCall(t, info.directive.header.dialogRequestId)).toSingle(PermissionErrorSupplier(t, 1))
        }
    }
}
