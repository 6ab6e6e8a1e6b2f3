/*
 * Passes playback button presses to the most recently set handler. If none is set, it logs a debug
 * message instead.
 */
package speech.playback

import app.util4.LoggerProxy
import playback.PlaybackButton
import playback.PlaybackHandler
import playback.PlaybackListener

class PlaybackRouter : PlaybackListener {
    private var handler: PlaybackHandler? = null

    /**
     * Passing null clears the route, so later presses are only logged.
     */
    override fun setHandler(handler: PlaybackHandler?) {
        this.handler = handler
    }

    override fun onButtonPressed(button: PlaybackButton) {
        // When handler is null, the right side logs. If logging throws, the stack trace is printed
        // and the error is rethrown to the caller.
        handler?.onButtonPressed(button) ?: try {
            LoggerProxy.logger?.d(TAG, "[buttonPressed] no handler to route", null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
    }

    companion object {
        private const val TAG = "PlaybackRouter"
    }
}
