/*
 * Turns Bluetooth state strings into beeps, spoken prompts, speech interruptions and media
 * commands for the client. handleState maps each string to a BluetoothState, drops a repeat of the
 * stored state, acts on the new one and stores it last, so branches still see the previous state.
 * Off beeps pass a 500 ms throttled subject and are skipped while offTimer is within 5 s of the
 * last off event. The ready-to-connect prompt is skipped within 10 s of the last ON without
 * beepStateSubject observers. isBluetoothOn answers from the stored state or, before any state,
 * from the device.
 */
package minevik

import android.os.SystemClock
import app.bluetooth3.BluetoothListener
import bluetooth.BluetoothStateHandler
import app.clientmanager.NuguClient
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.nugu.devicecommon.bluetooth.BluetoothState
import device.connect.DeviceController
import java.util.concurrent.TimeUnit
import timber.log.Timber
import logging.Logger
import playback.PlaybackButton
import app.alert2.takeUntil2
import app.audio3.LocalTtsManager
import app.audio3.Player2
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.audio3.StatusCode
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

class MineVikController(
    val beepPlayer: SoundPlayer,
    val localTTSManager: Player2,
    val clientManager: NuguClient,
    val deviceController: DeviceController,
    nuguServiceLifecycleObserver: NuguServiceLifecycleObserver,
) : BluetoothStateHandler {
    /**
     * NONE until the first distinct state arrives, which makes isBluetoothOn ask the device
     * instead.
     */
    private var state: BluetoothState = BluetoothState.NONE

    @Volatile
    var active: Boolean = true

    enum class BeepState { STARTED, FINISHED }

    /**
     * Emissions are made only while it has observers.
     */
    val beepStateSubject = PublishSubject.create<BeepState>()

    val onReadyTimer = ElapsedTimer(10000)
    val offTimer = ElapsedTimer(5000)

    class ElapsedTimer(val timeoutMs: Long) {
        @Volatile
        var lastTriggerTime: Long = -timeoutMs

        // True while less than timeoutMs has passed; e.g. triggered at 10000 and checked at 13000
        // with 5000 ms gives 3000, so true.
        fun isWithinTimeout(): Boolean {
            val now = SystemClock.elapsedRealtime()
            return now - lastTriggerTime < timeoutMs
        }
    }

    private val btOffBeepSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val btOffBeepIgnoreSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        // throttleFirst passes the first event and drops others for 500 ms, so OFF followed
        // quickly by OFF_DISCONNECT beeps once.
        btOffBeepSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
            .takeUntil2(nuguServiceLifecycleObserver.awaitDestroy()).subscribeBy(onError = { Timber.w(it) }, onNext = {
                beepPlayer.playAndNotify(SoundEffect.BT_OFF, null)
            })

        // Every off event arms offTimer, throttled the same way as the beep.
        btOffBeepIgnoreSubject.throttleFirst(500, TimeUnit.MILLISECONDS).takeUntil2(
            nuguServiceLifecycleObserver.awaitDestroy(),
        ).subscribeBy(onError = Logger::w, onNext = {
            offTimer.lastTriggerTime = SystemClock.elapsedRealtime()
        })
    }

    override fun handleState(state: String) {
        Logger.d("state = $state")

        val newState = BluetoothState.fromState(state)
        // A repeated state is ignored entirely, leaving timers, active and the stored state
        // untouched.
        if (this.state == newState) {
            return
        }

        when (newState) {
            BluetoothState.NONE -> {
            }
            BluetoothState.OFF,
            BluetoothState.OFF_CONNECT,
            BluetoothState.OFF_PAIRING,
            BluetoothState.OFF_DISCONNECT,
            -> {
                active = true

                // The check runs before offTimer is re-armed below, so the first off event beeps
                // and those within the next 5 s stay silent.
                if (!offTimer.isWithinTimeout()) {
                    localTTSManager.stop() // Stop if played "Ready to connect"
                    clientManager.platform.speechAgent()?.stopSpeech(true)

                    btOffBeepSubject.onNext(true)
                }

                btOffBeepIgnoreSubject.onNext(true)

                if (beepStateSubject.hasObservers()) {
                    beepStateSubject.onNext(BeepState.FINISHED)
                }
            }
            BluetoothState.ON, BluetoothState.ON_PAIRING -> {
                active = true

                if (beepStateSubject.hasObservers()) {
                    beepStateSubject.onNext(BeepState.STARTED)
                } else {
                    // With no observers, the ready-to-connect prompt is played instead.
                    // onReadyTimer is armed whether or not it played.
                    if (!onReadyTimer.isWithinTimeout()) {
                        localTTSManager.play(StatusCode.BT_ON_READY_TO_CONNECT, null)
                    }
                    onReadyTimer.lastTriggerTime = SystemClock.elapsedRealtime()
                }
            }
            BluetoothState.SINK_CONNECT, BluetoothState.ON_CONNECT -> {
                // A false result from connectDevice plays the BT_ON beep; with no listener nothing
                // plays, but observers still get STARTED.
                clientManager.platform.bluetoothListener()?.let {
                    if (!it.connectDevice(BluetoothListener.BluetoothAction.Started())) {
                        beepPlayer.playAndNotify(SoundEffect.BT_ON, null)
                    }
                }
                if (beepStateSubject.hasObservers()) {
                    beepStateSubject.onNext(BeepState.STARTED)
                }
            }
            BluetoothState.CONNECTION_FAIL -> {
                // The failure prompt plays only when a listener exists and connectDevice returns
                // false.
                clientManager.platform.bluetoothListener()?.let {
                    if (!it.connectDevice(BluetoothListener.BluetoothAction.Stopped())) {
                        localTTSManager.play(StatusCode.BT_CONNECTION_FAIL, null)
                    }
                }
            }
            BluetoothState.SINK_DISCONNECT -> {
                // this.state still holds the previous state, so coming from an off state the
                // disconnect stays silent.
                when (this.state) {
                    BluetoothState.OFF,
                    BluetoothState.OFF_CONNECT,
                    BluetoothState.OFF_PAIRING,
                    BluetoothState.OFF_DISCONNECT,
                    -> {
                    }
                    else -> {
                        clientManager.platform.bluetoothListener()?.let {
                            if (!it.connectDevice(BluetoothListener.BluetoothAction.Ignored())) {
                                // Same gating as the off branch: beep only outside the 5 s window,
                                // then re-arm it.
                                if (!offTimer.isWithinTimeout()) {
                                    btOffBeepSubject.onNext(true)
                                }
                                btOffBeepIgnoreSubject.onNext(true)
                            }
                        }
                        active = true
                    }
                }
            }
            BluetoothState.ALREADY_ON -> {
                if (beepStateSubject.hasObservers()) {
                    beepStateSubject.onNext(BeepState.STARTED)
                }
            }
            BluetoothState.PLAY -> {
                active = false

                // Local playback is stopped, the session reset and TTS disabled before PLAY is
                // forwarded to the listener.
                clientManager.platform.audioPlayerAgent()?.onButtonPressed(PlaybackButton.STOP)
                clientManager.resetSession()
                clientManager.setTtsEnabled(false, true)

                clientManager.platform.bluetoothListener()
                    ?.connectDevice(BluetoothListener.BluetoothAction.CommandAction(BluetoothListener.MediaCommand.PLAY))
            }
            BluetoothState.PAUSE -> {
                clientManager.platform.bluetoothListener()
                    ?.connectDevice(BluetoothListener.BluetoothAction.CommandAction(BluetoothListener.MediaCommand.PAUSE))
            }
            BluetoothState.STOP -> {
                clientManager.platform.bluetoothListener()
                    ?.connectDevice(BluetoothListener.BluetoothAction.CommandAction(BluetoothListener.MediaCommand.STOP))
            }
            else -> {
            }
        }
        // Stored after the when, including NONE and unmatched states, so SINK_DISCONNECT above
        // compares with the previous value.
        this.state = newState
    }

    fun isBluetoothOn(): Boolean {
        // A NONE state falls back to the device's bt_state property, as before any handleState
        // call.
        val btState = state.takeIf { it != BluetoothState.NONE }
            ?: BluetoothState.fromState(deviceController.getStateProperties("bt_state"))
        Logger.d("[isOn] btState: $btState")
        // The off states, NONE and any state not listed return false.
        return when (btState) {
            BluetoothState.ON,
            BluetoothState.ON_PAIRING,
            BluetoothState.SINK_CONNECT,
            BluetoothState.ON_CONNECT,
            BluetoothState.CONNECTION_FAIL,
            BluetoothState.SINK_DISCONNECT,
            BluetoothState.ALREADY_ON,
            BluetoothState.PLAY,
            BluetoothState.PAUSE,
            BluetoothState.STOP,
            -> true
            else -> false
        }
    }
}
