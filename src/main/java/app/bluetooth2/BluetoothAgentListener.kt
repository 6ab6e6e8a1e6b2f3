package app.bluetooth2

import android.content.Context
import android.os.SystemClock
import android.util.Log
import app.bluetooth3.BluetoothListener
import app.device.session.EventPredicate
import app.logging3.DebugFlags
import app.logging3.EventFilter
import minevik.MineVikController
import client.ClientManager
import device.connect.DeviceController
import app.events2.SpeechRecogStateSubject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * Handles Bluetooth agent requests: AVRCP media commands and the start and finish of
 * discoverable mode.
 */
internal class BluetoothAgentListener(
    private val context: Context,
    private val clientManager: ClientManager,
    private val speechRecognizerStateSubjectSubject: SpeechRecogStateSubject,
    private val bluetoothStateHandler: MineVikController,
    private val deviceController: DeviceController,
    private val bluetoothFocusChangeHandler: ScreenSource
) : BluetoothListener.BluetoothController {
    /** The speech recognizer's state subject, as the recognizer-state step reads it. */
    internal val speechRecognizerStateSubject: SpeechRecogStateSubject get() = speechRecognizerStateSubjectSubject

    /** The Bluetooth state, the client and the context, as the play-guide step reads them. */
    internal val status: MineVikController get() = bluetoothStateHandler
    internal val client: ClientManager get() = clientManager
    internal val guideContext: Context get() = context

    /**
     * PLAY and PAUSE are sent only after their trigger emits. STOP, NEXT and PREVIOUS are sent at
     * once, and other commands are ignored.
     */
    override fun sendCommand(command: BluetoothListener.MediaCommand) {
        if (DebugFlags.DEBUG) {
            Log.d(
                TAG,
                "[onAVRCPCommand] ${command.name}"
            )
        }
        when (command) {
            // The 1 s timeout sits after the filter, so only WAITING_STATE events reset it. If
            // none arrives within 1 s, the stream errors and "play" is not sent.
            BluetoothListener.MediaCommand.PLAY -> issueAvrcpAction(
                // Waits for the guide TTS, then for the speech recognizer state (1 s timeout).
                trigger = playBtPlayGuideTtsIfNeed()
                    .andThen(
                        speechRecognizerStateSubjectSubject.observe()
                            .filter(EventFilter.WAITING_STATE)
                            .timeout(
                                1L,
                                TimeUnit.SECONDS
                            )
                    )
                    .map { speechRecognizerStateSubjectSubject.state },
                command = """{"domain":"hardware","sub_domain":"bluetooth","command":"play"}"""
            )

            // The 1 s timeout counts only events that pass FOREGROUND_STATE. The mapped Pair is
            // ignored, since any emission sends "pause".
            BluetoothListener.MediaCommand.PAUSE -> issueAvrcpAction(
                trigger = bluetoothFocusChangeHandler
                    .observePages()
                    .filter(EventPredicate.FOREGROUND_STATE)
                    .timeout(1L, TimeUnit.SECONDS)
                    .map { Pair(it.first, BluetoothListener.StreamingState.ACTIVE) },
                command = """{"domain":"hardware","sub_domain":"bluetooth","command":"pause"}"""
            )

            BluetoothListener.MediaCommand.STOP ->
                deviceController.sendCommand(
                    """{"domain":"hardware","sub_domain":"bluetooth","command":"stop"}"""
                )

            BluetoothListener.MediaCommand.NEXT ->
                deviceController.sendCommand(
                    """{"domain":"hardware","sub_domain":"bluetooth","command":"next"}"""
                )

            BluetoothListener.MediaCommand.PREVIOUS ->
                deviceController.sendCommand(
                    """{"domain":"hardware","sub_domain":"bluetooth","command":"prev"}"""
                )

            else -> Unit
        }
    }

    /**
     * When Bluetooth is off, this sends "on" and blocks the calling thread until a started
     * discover event arrives. When it is already on, it reports success without sending anything.
     * hasPairedDevices is always false.
     */
    override fun startDiscoverable(
        dialogRequestId: String,
        durationInSeconds: Long
    ): BluetoothListener.DiscoverableStartResult {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "[onDiscoverableStart] durationInSeconds = $durationInSeconds")
        }
        // Assigned on both branches. When off, the timeout comes before the filter, so any
        // beepStateSubject event restarts the 1000 ms window. A 1000 ms silence or an error yields
        // false.
        val effectiveResult: Boolean
        when (bluetoothStateHandler.isBluetoothOn()) {
            false -> {
                bluetoothStateHandler.onReadyTimer.lastTriggerTime = SystemClock.elapsedRealtime()
                if (DebugFlags.DEBUG) Log.d(TAG, "[onDiscoverableStart] request")
                deviceController.sendCommand(
                    """{"domain":"hardware","sub_domain":"bluetooth","command":"on"}"""
                )
                // Blocks until the discoverable state is reported, waiting at most 1000 ms.
                effectiveResult = bluetoothStateHandler.beepStateSubject
                    .share()
                    .timeout(1000L, TimeUnit.MILLISECONDS)
                    .filter { it == MineVikController.BeepState.STARTED }
                    .map { true }
                    .onErrorReturn { false }
                    .blockingFirst()
            }

            // No command is sent and nothing is awaited here.
            true -> {
                if (DebugFlags.DEBUG) Log.d(TAG, "BT state is already on")
                effectiveResult = true
            }
        }

        return BluetoothListener.DiscoverableStartResult(
            success = effectiveResult,
            hasPairedDevices = false
        )
    }

    /**
     * When Bluetooth is on, this stamps offTimer, sends "off" and blocks up to 1000 ms, or longer
     * while other beep state events keep arriving, for a FINISHED event. Timeout or error gives
     * false. When off, it returns true immediately.
     */
    override fun isReady(): Boolean {
        when (bluetoothStateHandler.isBluetoothOn()) {
            true -> {
                bluetoothStateHandler.offTimer.lastTriggerTime = SystemClock.elapsedRealtime()
                if (DebugFlags.DEBUG) Log.d(TAG, "[onDiscoverableFinish] request")
                deviceController.sendCommand(
                    """{"domain":"hardware","sub_domain":"bluetooth","command":"off"}"""
                )
                return bluetoothStateHandler.beepStateSubject
                    .share()
                    .timeout(1000L, TimeUnit.MILLISECONDS)
                    .filter { it == MineVikController.BeepState.FINISHED }
                    .map { true }
                    .onErrorReturn { false }
                    .blockingFirst()
            }

            else -> return true
        }
    }

    /**
     * Completes immediately, so PLAY waits only on the speech recognizer state.
     */
    private fun playBtPlayGuideTtsIfNeed(): Completable = Completable.create { emitter ->
        emitter.onComplete()
    }

    /**
     * Sends [command] to the device once, when [trigger] first emits.
     */
    private fun issueAvrcpAction(
        trigger: Observable<*>,
        command: String
    ) {

        // Only the first emission sends the command. An error, such as a timeout, is logged and
        // nothing is sent.
        trigger
            .take(1)
            .subscribeBy(
                onNext = { deviceController.sendCommand(command) },
                onError = { Log.w(TAG, "[issueAvrcpAction] trigger failed", it) }
            )
    }

    private companion object {
        private const val TAG = "BluetoothAgentListener"
    }
}
