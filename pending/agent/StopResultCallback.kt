package agent

import directive.ActionHandler

/** Finishes a Stop directive by the result event of its media command. */
class StopResultCallback(
    private val info: ActionHandler.DirectiveInfo,
    private val agent: PlaybackControllerAgent,
    private val payload: PlaybackControllerAgent.StopPayload
) : PlaybackControllerAgent.ResultListener {
    override fun onResult(eventName: String) {
        agent.pendingInfos.remove(info)
        if (eventName == "MediaControlStopSucceeded") {
            info.result.setCompleted()
        } else {
            info.result.setFailed("$eventName (${payload.playServiceId})")
        }
    }
}
