package app.playback

import app.channel.ChannelMessage
import app.channel.ChannelObserver
import nb.DirectiveHandler

/**
 * Holds the focus channel for one Sound.Beep directive ([info]): in the foreground the beep plays,
 * and losing the focus ends it. [interfaceName] names the request on the channel ("Sound" and the
 * directive's message id).
 */
class SoundRequestCallback(
    val session: VoiceSession,
    val interfaceName: String,
    val referenceId: String,
    val dialogRequestId: String,
    val info: DirectiveHandler.DirectiveInfo,
    val request: SoundDirectiveHandler.ResponseSession,
) : ChannelObserver {
    override fun onFocusChanged(newFocus: ChannelMessage) {
        when (newFocus) {
            ChannelMessage.FOREGROUND -> session.onForeground(this)
            ChannelMessage.BACKGROUND -> {}
            ChannelMessage.NONE -> session.onFocusLost(this)
        }
    }
}
