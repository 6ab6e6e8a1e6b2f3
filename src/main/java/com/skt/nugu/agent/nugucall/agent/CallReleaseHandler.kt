/*
 * On call release, drops pending event results from syncHandler, releases focus, then marks the
 * directive completed.
 */
package com.skt.nugu.agent.nugucall.agent

import app.call.CallStateInfo
import app.functional.ThrowingConsumer
import directive.ActionHandler

class CallReleaseHandler(val agent: NuguCallAgent, val info: ActionHandler.DirectiveInfo) : ThrowingConsumer<CallStateInfo> {
    override fun accept(t: CallStateInfo) {
        agent.syncHandler.clear()
        agent.releaseFocus()
        info.result.setCompleted()
    }
}
