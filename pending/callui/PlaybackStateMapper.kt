package callui

import app.alarm.SwitchMapper
import app.call.CallStateInfo
import app.dispatch.StatePredicate
import app.dispatch2.ActionFunction
import app.logging3.EventFilter
import java.util.concurrent.TimeUnit

/**
 * kind 0 maps a CallStateInfo to the stream that decides closing. Any other kind ignores its value
 * and returns the TTS state stream paired with TTS_NOT_PLAYING.
 */
internal class PlaybackStateMapper(
    private val owner: CallConnectFragment,
    private val kind: Int,
) : zg.g_2<Any?, Any> {
    override fun a_6(value: Any?): Any {
        return when (kind) {
            0 -> {
                val r = value as CallStateInfo
                val reason = r.disconnectReason
                // with a disconnect reason, wait for the first matching TTS state; otherwise emit true at once
                val source = if (reason != null && reason != "NONE") {
                    ih.k0_2(
                        ih.t(
                            owner.client.observeTtsState(), StatePredicate.ttsPlaying
                        ).i(
                            PlaybackStateMapper(
                                owner = owner, kind = 1
                            )
                        ).V(
                            1
                        ), ActionFunction.toTrue
                    )
                } else {
                    wg.l_2.C(true)
                }
                // Both branches pass through the same seven-second step and renderInfoPublisher
                // before SwitchMapper.resultMapper.
                ih.p0_2(
                    source.X(
                        7, TimeUnit.SECONDS
                    ).W(owner.renderInfoPublisher), SwitchMapper.resultMapper
                )
            }
            else -> {
                ih.t(
                    owner.client.observeTtsState(), EventFilter.TTS_NOT_PLAYING
                )
            }
        }
    }
}
