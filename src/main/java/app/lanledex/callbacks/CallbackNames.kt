package app.lanledex.callbacks

import app.alert.AlertManager
import app.audio3.Player2
import app.bluetooth3.BluetoothListener
import app.clientmanager.AgentAccessor
import app.device.session.EventPredicate
import app.device.session.ThrowableReporter
import app.events2.NetworkStateSubject
import com.skt.aidev.nugustb.service.model.NuguServiceAlertModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import state.NetworkState

// Names that the service's callbacks (this package) read on the models and their parts.

/** CompositeDisposable.clear under its short name: drops the subscriptions, the container stays usable. */
fun CompositeDisposable.d() = clear()

/** The network state as it changes (the subject's observe). */
fun NetworkStateSubject.L(): Observable<NetworkState> = observe()

/** A connection status pair whose status is DISCONNECTED: the connection has closed. */
val EventPredicate.Companion.INSTANCE: EventPredicate get() = DISCONNECTED_PAIR

/** The shared error logger. */
internal val ThrowableReporter.Companion.INSTANCE: ThrowableReporter get() = instance

/** The Bluetooth agent as the Bluetooth speaker mode's host registers with it; null when the client has none. */
fun AgentAccessor.bluetoothAgent(): BluetoothListener? = bluetoothListener()

/** Registers [host] (the box's Bluetooth controller) with the Bluetooth agent. */
fun BluetoothListener.addListener(host: BluetoothListener.BluetoothController) = registerHost(host)

/** Plays the raw resource [resourceId]; completes when it has played (the player's stream flow). */
fun Player2.play(resourceId: Int): Completable = getStreamFlow(resourceId)

/** The alarms of the alert model, which the sign-in steps clear: the alert delegate. */
val NuguServiceAlertModel.alarmManager: AlertManager get() = alertDelegate

/** Deletes every stored alarm: the active alerts are removed by their tokens. */
fun AlertManager.deleteAllAlarms(): Completable =
    getActiveAlerts()
        .flatMap { alerts -> fetchAlertIds(alerts.map { it.token }) }
        .ignoreElement()

/**
 * Connects the client to the gateway again, so that the session takes the account's current
 * credentials; [force] closes the open connection first.
 */
fun app.clientmanager.NuguClient.reconnect(force: Boolean) {
    val transport = sdkClient().nuguClient.h
    if (force) transport.shutdown()
    transport.connect()
}

/**
 * Observable.concatMap under its short name, for the callbacks' streams of untyped items (a
 * dispatcher's result, Any?).
 */
fun <T, R : Any> Observable<T>.i(mapper: io.reactivex.rxjava3.functions.Function<in T, out io.reactivex.rxjava3.core.ObservableSource<out R>>): Observable<R> =
    concatMap(mapper)
