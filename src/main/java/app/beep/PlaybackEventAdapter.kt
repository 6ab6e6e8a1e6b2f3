/*
 * Relays each playback event from AudioPlayer to the adapter's current eventListener, wrapping the
 * integer id in a SourceId. The listener is read at event time, so events arriving while it is
 * null are dropped, not buffered. A completed playback is reported as onFinished, and errors carry
 * their message along with a mapped error type.
 */
package app.beep

import app.audio3.AudioEventListener
import app.net.MediaErrorType
import app.net.SourceId
import timber.log.Timber

class PlaybackEventAdapter(
    val player: ExoPlayerAdapter
) : AudioEventListener {
    override fun onPaused(id: Int) {
        Timber.i("[onPlaybackPaused] id: $id")

        player.eventListener?.onPaused(
            SourceId(
                id
            )
        )
    }

    override fun onResumed(id: Int) {
        Timber.i("[onPlaybackResumed] id: $id")

        player.eventListener?.onResumed(
            SourceId(
                id
            )
        )
    }

    override fun onStarted(id: Int) {
        Timber.i("[onPlaybackStarted] id: $id")

        player.eventListener?.onStarted(
            SourceId(
                id
            )
        )
    }

    override fun onStopped(id: Int) {
        Timber.i("[onPlaybackStopped] id: $id")

        player.eventListener?.onStopped(
            SourceId(
                id
            )
        )
    }

    override fun onCompleted(id: Int) {
        Timber.i("[onPlaybackFinished] id: $id")

        player.eventListener?.onFinished(
            SourceId(
                id
            )
        )
    }

    override fun onError(id: Int, type: Int, error: String) {
        Timber.e("[onPlaybackError] id: $id, type: $type, error: $error")

        player.eventListener?.onError(
            SourceId(
                id
            ),
            when (type) {
                // Example: types 1 and 4 both map to the device error, while type 2 falls through
                // to unknown.
                3 -> MediaErrorType.MEDIA_ERROR_INTERNAL_SERVER_ERROR
                1,
                4 -> {
                    MediaErrorType.MEDIA_ERROR_INTERNAL_DEVICE_ERROR
                }
                0 -> MediaErrorType.MEDIA_ERROR_INVALID_REQUST
                else -> MediaErrorType.MEDIA_ERROR_UNKNOWN
            },
            error
        )
    }
}
