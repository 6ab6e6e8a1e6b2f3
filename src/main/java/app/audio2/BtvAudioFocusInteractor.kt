package app.audio2

import app.focus.FocusInteractor

/**
 * Gives the app the audio focus interactor created last, to read the focus owners and to take
 * or give back a channel around its own playback.
 */
interface BtvAudioFocusInteractor {
    /** The interactor created last; null until the client has asked for one. */
    val interactor: FocusInteractor?

    /** The same interactor, as the local TTS playback listener reads it. */
    fun getCurrent(): FocusState? = interactor
}
