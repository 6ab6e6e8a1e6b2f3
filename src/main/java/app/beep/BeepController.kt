/*
 * Decides whether a wake-up, success or failure beep may sound and on which audio stream, then
 * hands it to the sound player. playBeepIfPossible is the single path: it picks a stream, then
 * requires four separate checks to all pass (device support with stream and mic state, the
 * per-effect beep setting, the wake-up type, and the per-effect preference). AsrResultHandler and
 * WakeUpBeepHandler call it, and AsrResultHandler reads and clears ignoreFailureBeep between
 * calls. The volume-beep handler reads the constructor values directly.
 */
package app.beep

import android.util.Log
import app.audio3.AudioController
import app.audio.LocalTtsPlayer
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.call.CallService
import app.clientmanager.NuguClient
import app.logging3.DebugFlags
import app.call2.NuguCallSession
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.business.device.model.WakeUpType
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.nugu.agent.nugucall.agent.a_2
import app.events2.NetworkStateSubject
import app.events2.ScheduledEvent
import app.prefs.getBeepState
import app.prefs.getMicState
import app.prefs.getOsType
import app.prefs.getWakeUpType
import dagger.Lazy

class BeepController(
    val deviceType: DeviceType,
    val beepPlayer: SoundPlayer,
    val preferenceManager: PreferenceManager,
    val clientManager: NuguClient,
    val callDelegate: Lazy<CallService>,
    val audioManager: AudioController,
    val asrStateQueryable: ScheduledEvent,
    val internetAvailableSubject: NetworkStateSubject,
    val nuguCallManager: Lazy<NuguCallSession>,
    val localTTSManager: LocalTtsPlayer
) {
    val policy: BeepCondition by lazy {
        BeepCondition()
    }

    /**
     * While true, AsrResultHandler skips the failure beep for the next cancel and then resets this
     * to false.
     */
    var ignoreFailureBeep: Boolean = false

    /** The device type, under the name the volume-beep filter reads (DeviceType.useNuguCall takes it). */
    val context: DeviceType get() = deviceType

    /** The call session, under the name the volume-beep filter reads. */
    val callManagerProvider: Lazy<NuguCallSession> get() = nuguCallManager

    /** The streams whose volume changes the volume beep answers. */
    val audioTypes: AudioTypes get() = AudioTypes(audioManager)

    /** A text request that ended while recognition was active: the same one-shot flag. */
    var textRequestDone: Boolean
        get() = ignoreFailureBeep
        set(value) { ignoreFailureBeep = value }

    fun playBeepIfPossible(beepEffect: SoundEffect) {
        // The call service is resolved only for devices that use NUGU call; during an outgoing or
        // established call the stream comes from minVolume(), otherwise from the current stream.
        val stream = if (DeviceType.useNuguCall(deviceType)) {
            when (callDelegate.get().getAgentCallState()) {
                a_2.Outgoing,
                a_2.Established -> {
                    audioManager.minVolume()
                }
                else -> {
                    audioManager.currentStream
                }
            }
        } else {
            audioManager.defaultStream
        }

        // Example: on BID_AI100 with OS type 2, FAILURE passes but SUCCESS and WAKEUP do not; with
        // OS type 1 all pass. Device types not listed never beep here.
        val isSupportBeep = when (deviceType) {
            DeviceType.BID_AI100,
            DeviceType.BIP_AI100 -> {
                (preferenceManager.getOsType() == 1) || (beepEffect != SoundEffect.SUCCESS && beepEffect != SoundEffect.WAKEUP)
            }
            DeviceType.BFX_UA300 -> {
                true
            }
            DeviceType.BKO_AI700 -> {
                beepEffect == SoundEffect.FAILURE
            }
            else -> {
                false
            }
        }

        // True only when the chosen stream is not currently active.
        val isNotMute = !audioManager.isStreamActive(stream)
        val isMicOn = (preferenceManager.getMicState() == "on")

        if (DebugFlags.isDebug) {
            Log.d(
                "BeepControllerImpl",
                "canPlayBeep() isSupportBeep: $isSupportBeep, isNotMute: $isNotMute, isMicOn: $isMicOn"
            )
        }
        // Mic state must be exactly "on"; any other stored value blocks the beep.
        val canPlayBeep = isSupportBeep && isNotMute && isMicOn

        // WAKEUP and FAILURE pass unconditionally here; SUCCESS also needs the beep state "on";
        // any other effect fails.
        val beepAdditionalCondition =
            when (beepEffect) {
                SoundEffect.WAKEUP,
                SoundEffect.FAILURE -> true
                SoundEffect.SUCCESS -> preferenceManager.getBeepState() == "on"
                else -> false
            }

        // Only a voice or device-mic wake-up allows the beep; on Android TV a beep state other than "off" allows it too
        val osCondition = if (DeviceType.isAndroidTvOS(deviceType, preferenceManager.getOsType())) {
            !(preferenceManager.getBeepState() == "off"
                    && preferenceManager.getWakeUpType() != WakeUpType.VOICE.type
                    && preferenceManager.getWakeUpType() != WakeUpType.DVC_MIC.type)
        } else {
            !(preferenceManager.getWakeUpType() != WakeUpType.VOICE.type
                    && preferenceManager.getWakeUpType() != WakeUpType.DVC_MIC.type)
        }

        // Per-effect switches from preferences; any effect other than these three is rejected, so
        // VOLUME_CONTROL never plays through this method.
        val playCondition = when (beepEffect) {
            SoundEffect.WAKEUP -> preferenceManager.isWakeUpBeepEnabled()
            SoundEffect.SUCCESS -> preferenceManager.isSuccessBeepEnabled()
            SoundEffect.FAILURE -> preferenceManager.isFailureBeepEnabled()
            else -> false
        }

        if (DebugFlags.isDebug) {
            Log.d(
                "BeepControllerImpl",
                "playBeepIfPossible() beep: $beepEffect, wakeUpType: ${preferenceManager.getWakeUpType()}, canPlayBeep: $canPlayBeep, playCondition: $playCondition, " +
                        "beepAdditionalCondition: $beepAdditionalCondition, osCondition: $osCondition"
            )
        }

        // Every check must hold; nothing is queued or retried when one fails.
        if (canPlayBeep && playCondition && beepAdditionalCondition && osCondition) {
            beepPlayer.play(beepEffect, stream, null)
        }
    }

    inner class BeepCondition {
    }
}
