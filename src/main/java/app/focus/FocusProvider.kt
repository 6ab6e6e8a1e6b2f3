package app.focus

import app.channel.ChannelManager
import app.container.DirectiveReceiver

/**
 * Builds the focus acquisitor the client uses for its channels: called with the client's focus
 * manager once the client is set up.
 */
interface FocusProvider : app.audio2.BtvAudioFocusInteractor {
    fun acquire(focusManager: ChannelManager, nuguClient: DirectiveReceiver): FocusAcquisitor
}
