/*
 * Bundles the box's device, call, network, speech, TTS, alert and preference collaborators and
 * exposes part of them through the speech agent interface. The agent's recognizer, state and
 * settings views read the injected objects on each access instead of copying them, so they follow
 * later changes.
 */
package app.device2

import app.alert.AlertManager
import app.beep.PlayerHost
import app.bluetooth2.ScreenSource
import app.bluetooth3.PendingRequestHolder
import app.call2.NuguCallSession
import app.clientmanager.NuguClient
import app.prefs.PreferenceManager
import com.skt.aidev.nugustb.device.model.DeviceType
import dagger.Lazy
import device.connect.DeviceController
import app.events2.NetworkStateSubject
import app.events2.SpeechRecogStateSubject
import app.events2.TtsStateSubject
import io.reactivex.rxjava3.core.Completable

class StbCoordinator(
    val deviceController: DeviceController,
    val clientManager: NuguClient,
    val callManager: Lazy<NuguCallSession>,
    val internetAvailableSubject: NetworkStateSubject,
    val deviceType: DeviceType,
    val preferenceManager: PreferenceManager,
    val speechRecognizerStateSubject: SpeechRecogStateSubject,
    val stbLocalTtsManager: PlayerHost,
    val alertDelegate: AlertManager,
    val integratedTtsStateInfoSubject: TtsStateSubject,
    val pendingRequestHolder: PendingRequestHolder?,
    val bluetoothFocusChangedHandler: ScreenSource,
    val clearSignal: Completable
) : speech.SpeechAgent {
    /** The Bluetooth speaker mode as the box's local prompts tell it (the ready-to-connect prompt playing). */
    override val bluetoothMonitor = object : speech.SpeechAgent.BluetoothMonitor {
        // Returns the local TTS player host's player on every call.
        override fun currentState() = stbLocalTtsManager.player
    }

    /** The recognizer's state as the speech state subject last heard it. */
    override val speechRecognizer = object : speech.SpeechAgent.Recognizer {
        override val state get() = speechRecognizerStateSubject.state
    }

    override val settings get() = preferenceManager

    /**
     * Reading and assigning state both go straight to the speech state subject's state property,
     * so this class keeps no copy.
     */
    override var state by speechRecognizerStateSubject::state
}
