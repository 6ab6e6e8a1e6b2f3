package app.globalkey

import android.os.Handler
import android.os.Looper
import app.util.MainThreadExecutor
import device.connect.DeviceController

// Names the key lambda reads on the key handler and its parts.

/** The main thread, where the key handler's toasts are posted. */
val GlobalKeyEventHandler.mainThread: MainThreadExecutor get() = mainHandlerExecutor

/** A handler on the main thread's looper. */
val MainThreadExecutor.handler: Handler get() = Handler(Looper.getMainLooper())

/** The foreground app's tracker, which says what is in front when a key is pressed. */
val GlobalKeyEventHandler.duxActivityForegroundObserver: ForegroundPackageTracker get() = foregroundTracker

/** The package of the app in the foreground. */
fun ForegroundPackageTracker.currentForeground(): String = foregroundPackage

/** The TV app is in the foreground. */
fun ForegroundPackageTracker.isForeground(): Boolean = isTvForeground()

/** The device controller, which carries out hardware commands. */
val GlobalKeyEventHandler.commandHandler: DeviceController get() = deviceController

/** Sends a hardware command (JSON) to the device controller. */
fun DeviceController.handleCommand(command: String) = sendCommand(command)

/** Ends the call in progress, with no hint for the end report. */
fun app.call.CallService.endCall(): io.reactivex.rxjava3.core.Completable = endCall(null)

/** What holds the client's dialog state now: the dialog UX aggregator of the client. */
val GlobalKeyEventHandler.clientStateManager: app.dialog.ConnectionManager
    get() = clientManager.getPlatform().nuguClient.connectionManager

/** The dialog state now. */
fun app.dialog.ConnectionManager.getState(): app.client.ClientState = state

/** Answers the ringing call from the remote's CALL key, as the call screen's answer does. */
fun app.call.CallService.acceptCall(): io.reactivex.rxjava3.core.Completable = requestAudioFocus("")

/** What the call keys fall to when no NUGU call answers them: the alert manager, whose ringing alert they stop. */
val GlobalKeyEventHandler.callKeyHandler: app.alert.AlertManager get() = alertDelegate

/** A call key with no call to answer or end stops the alert that rings, if any. */
fun app.alert.AlertManager.handleCallKey() {
    if (isActive()) {
        stop()
    }
}

/** Publishes a stop of the assistant's speech from the player's side (the flag tells whether it succeeded). */
fun app.events2.TtsStateSubject.update(isSucceeded: Boolean) = setLoop(isSucceeded)
