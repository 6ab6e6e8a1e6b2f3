/*
 * Turns playback events from the template handler into javascript: URL strings that call
 * nativePlayerListener on the page, and pushes them onto a string subject for the WebView side to
 * run. Progress ticks send only the current time; state changes send a batch chosen by state, then
 * pass the state on to the template's delegate. The duration is cached on the template, so
 * setEndTime and the FINISHED batch use whatever onDurationRetrieved last stored, or 0 before
 * that.
 */
package app.webview

import app.audio.Player2
import template.TemplateHandler
import timber.log.Timber
import java.util.Locale
import io.reactivex.rxjava3.subjects.Subject

class JavascriptPlayerListener(
    private val player: MediaTemplate,
    private val callJavascriptSubject: Subject<String>
) : TemplateHandler.PlaybackListener {

    override fun onProgressChanged(progress: Float, position: Long) {
        // Sends through the subject held directly, while the state and duration callbacks read the
        // template's weak reference and send nothing once it is cleared.
        val command = String.format("javascript:nativePlayerListener.setCurrentTime(%s, 'ms');", position)
        callJavascriptSubject.onNext(command)
    }

    override fun onPlayerStateChanged(
        activity: Player2.PlaybackState,
        position: Long,
        progress: Float,
        isLast: Boolean
    ) {
        Timber.i("observeAudioPlayerState, state = $activity, audioDuration: ${player.durationMs}")

        when(activity) {
            Player2.PlaybackState.PLAYING -> {
                player.callJavascriptRef.get()?.let {
                    // Locale.US keeps a dot as the decimal separator, so a progress of 12.5 is
                    // sent as setProgress(12.50) whatever the device locale.
                    listOf(
                        String.format("javascript:nativePlayerListener.setCurrentTime(%s, 'ms');", position),
                        String.format(Locale.US, "javascript:nativePlayerListener.setProgress(%.2f);", progress),
                        String.format("javascript:nativePlayerListener.setEndTime(%s, 'ms');", player.durationMs),
                        "javascript:nativePlayerListener.onPlayStarted();"
                    ).forEach(it::onNext)
                }
            }
            Player2.PlaybackState.PAUSED -> {
                player.callJavascriptRef.get()?.let {
                    listOf(
                        "javascript:nativePlayerListener.onPlayPaused();"
                    ).forEach(it::onNext)
                }
            }
            Player2.PlaybackState.STOPPED, Player2.PlaybackState.IDLE -> {
                player.callJavascriptRef.get()?.let {
                    listOf(
                        "javascript:nativePlayerListener.onPlayStopped();"
                    ).forEach(it::onNext)
                }
            }
            // Pins the page to the end: current time equals the cached duration and progress is
            // 100.00, before onPlayerEnd is called.
            Player2.PlaybackState.FINISHED -> {
                player.callJavascriptRef.get()?.let {
                    listOf(
                        String.format("javascript:nativePlayerListener.setCurrentTime(%s, 'ms');", player.durationMs),
                        String.format(Locale.US, "javascript:nativePlayerListener.setProgress(%.2f);", 100.0f),
                        "javascript:nativePlayerListener.onPlayerEnd();"
                    ).forEach(it::onNext)
                }
            }
            else -> {}
        }

        // Runs for every state, including those the when ignores, and only after the scripts are
        // queued.
        player.delegate?.onPlaybackStateChanged(activity)
    }

    override fun onDurationRetrieved(durationMs: Long) {
        Timber.i("onMediaDurationRetrieved, durationMs = $durationMs")

        // Stored before sending so later PLAYING and FINISHED batches use this duration.
        player.durationMs = durationMs

        player.callJavascriptRef.get()?.onNext(String.format("javascript:nativePlayerListener.setEndTime(%s, 'ms');", durationMs))
    }
}
