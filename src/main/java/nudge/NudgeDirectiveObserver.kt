package nudge

/**
 * Hears each Nudge.Append directive: the dialog it belongs to and the nudge to show.
 */
interface NudgeDirectiveObserver {
    fun onNudge(dialogRequestId: String, payload: NudgeHandler.NudgePayload)
}
