/*
 * Builds Rx observables for the call screen based on TTS playback state. Kind 0 turns a
 * CallStateInfo into a single Boolean stream, and it uses a kind-1 instance to follow TTS state
 * after playback starts. Any other kind emits the TTS states that pass the not-playing filter.
 */
package callui

import app.alarm.SwitchMapper
import app.call.CallStateInfo
import app.dispatch.StatePredicate
import app.dispatch2.ActionFunction
import app.functional.concatMap
import app.logging3.EventFilter
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class PlaybackStateMapper(
    private val owner: CallConnectFragment,
    private val kind: Int,
) : Function<Any?, Any> {
    override fun apply(value: Any?): Any {
        return when (kind) {
            0 -> {
                val r = value as CallStateInfo
                val reason = r.disconnectReason
                // with a disconnect reason, wait for the first matching TTS state; otherwise emit true at once
                val source = if (reason != null && reason != "NONE") {
                        owner.client.observeTtsState().filter(
                            StatePredicate.ttsPlaying
                        ).concatMap(
                            PlaybackStateMapper(
                                owner = owner, kind = 1
                            )
                        ).take(
                            1
                        ).map(ActionFunction.toTrue)
                } else {
                    Observable.just(true)
                }
                    // The 7-second timeout covers both branches. A timeout error becomes a value
                    // through SwitchMapper.resultMapper, and any emission from renderInfoPublisher
                    // ends the stream early.
                    source.timeout(
                        7, TimeUnit.SECONDS
                    ).takeUntil(owner.renderInfoPublisher).onErrorReturn(SwitchMapper.resultMapper)
            }
            else -> {
                // Inside kind 0 this runs after each playing state, so take(1) there fires on the
                // first following state that passes this filter.
                owner.client.observeTtsState().filter(
                    EventFilter.TTS_NOT_PLAYING
                )
            }
        }
    }
}
