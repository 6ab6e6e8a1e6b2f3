// Stand-in for the assistant SDK's audio player agent type (nb.AudioPlayerAgent; the SDK is not served by
// any registry): what the app calls on the agent that plays AudioPlayer directives, its state and
// progress listeners and its release.
package nb

import app.audio.Player2
import app.net.MediaErrorType
import app.net.SourceId

/** The audio player agent as the client manager registers with it. */
interface AudioPlayerAgent {
    /** Adds a listener of the playback state; with [notifyImmediately] it hears the current one at once. */
    fun addListener(listener: Player2.StateListener, notifyImmediately: Boolean = false)

    fun removeListener(listener: Player2.StateListener)

    /** Adds a listener of the playback position; with [notifyImmediately] it hears the current one at once. */
    fun addDurationListener(listener: Player2.ProgressListener, notifyImmediately: Boolean = false)

    fun removeDurationListener(listener: Player2.ProgressListener)

    /** The duration listeners under the other name the app uses. */
    fun addOnDurationListener(listener: Player2.ProgressListener) = addDurationListener(listener, false)

    fun removeOnDurationListener(listener: Player2.ProgressListener) = removeDurationListener(listener)

    /** Reports that the source [sourceId] failed to play, with the error's type and message. */
    fun reportError(sourceId: SourceId, errorType: MediaErrorType, message: String)

    /** The state listeners under the names a media template uses. */
    fun addMediaStateListener(listener: Player2.StateListener) = addListener(listener, false)

    fun removeMediaStateListener(listener: Player2.StateListener) = removeListener(listener)

    /** The progress listeners under the names a media template uses. */
    fun addProgressListener(listener: Player2.ProgressListener) = addDurationListener(listener, false)

    fun removeProgressListener(listener: Player2.ProgressListener) = removeDurationListener(listener)

    /** Stops playback and lets go of the player. */
    fun release()
}
