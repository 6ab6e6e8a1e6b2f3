// Stand-in for the assistant SDK's speech (TTS) playback agent interface (shrunk name cd.a_2; the SDK is
// not served by any registry): where the app follows what the assistant speaks.
package cd

import dialog.ActiveCall

interface a_2 {
    fun addIntegratedTtsPlaybackListener(listener: ActiveCall.CallListener)

    /** [addIntegratedTtsPlaybackListener] under the name the client manager's registration uses. */
    fun addListener(listener: ActiveCall.CallListener) = addIntegratedTtsPlaybackListener(listener)

    fun removeIntegratedTtsPlaybackListener(listener: ActiveCall.CallListener)
}
