/*
 * Runs one of four unrelated jobs when invoked as an Action, chosen by variant. Every variant
 * casts first and second to the types that variant expects, and a wrong pairing throws
 * ClassCastException in run.
 */
package app.beep

import alert.register.AlertRepositoryImpl
import android.media.AudioTrack
import android.util.Log
import app.alert.NuguAlertPlayer
import app.logging3.DebugFlags
import app.net.SourceId
import com.skt.nugu.agent.alert.agent.NuguAlertAgent
import com.skt.nugu.agent.alert.scheduler.database.AlertEntity
import io.reactivex.rxjava3.functions.Action

class DeferredTask(private val first : Any, private val second : Any, private val variant : Int) : Action {
    override fun run() {
        when (variant) {
            0 ->  {
                // PlaybackController runs variant 0 on its executor thread after its write loop
                // stops.
                val controller = first as PlaybackController
                val audioTrack = second as AudioTrack
                if (DebugFlags.enabled) {
                    Log.d("CnxtControllerImpl", "play has been finished")
                }
                // The flag clears before the track is released, and PlaybackController.isActive
                // reads this flag.
                controller.playing = false
                audioTrack.release()
            }
            1 ->  {
                val request = first as NuguAlertAgent.SendEventRequest
                val agent = second as NuguAlertAgent
                val payload = request.referencePayload
                // A null referencePayload skips the removal.
                if (payload != null) {
                    // The removal is keyed by the payload token and goes through activeAlerts,
                    // which is pendingAlerts under another name.
                    agent.activeAlerts.remove(payload.token)
                }
            }
            2 ->  {
                val player = first as NuguAlertPlayer
                val id = second as SourceId
                // The player's speakVolume is set on its mediaPlayer before isPaused is called for
                // the id.
                player.mediaPlayer.setVolume(player.speakVolume)
                player.mediaPlayer.isPaused(id)
            }
            else ->  {
                // Every variant other than 0, 1 and 2 lands here, negatives included, and passes
                // an object built from repo, alarm and 1 to repo.workScheduler.execute.
                val repo = first as AlertRepositoryImpl
                val alarm = second as AlertEntity
                repo.workScheduler.execute(com.google.android.exoplayer2.drm.d_2(repo, alarm, 1))
            }
        }
    }
}

/** The alert agent's alerts whose event has not gone out yet, under the name kind 1 reads. */
internal val NuguAlertAgent.activeAlerts: MutableMap<String, com.skt.nugu.agent.alert.agent.payload.AlertPayload>
    get() = pendingAlerts
