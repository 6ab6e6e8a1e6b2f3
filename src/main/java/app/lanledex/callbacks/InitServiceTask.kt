/*
 * Action run for the service init model, with the work picked by taskType. Kind 0 wires the
 * connection handler's reactive subscriptions: the combined connection-status and
 * internet-availability stream, the filtered connection-status events, and the access-token
 * preference. Each of them is added to the handler's compositeDisposable so they share one
 * lifetime, and then the Bluetooth listener is registered. Any other kind runs the user-data
 * backup.
 */
package app.lanledex.callbacks

import com.skt.aidev.nugu.connect.StateConsumer
import com.skt.aidev.nugu.connect.StatePredicate
import com.skt.aidev.nugustb.service.model.NuguServiceInitModel
import app.dispatch2.ActionFunction
import app.device.session.ConnectCloseHandler
import app.device.session.ConnectStateHandler
import app.device.session.EventPredicate
import app.device.session.ThrowableReporter
import app.device.session.TokenEventHandler
import app.prefs.Setting
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.session.ConnectionSwitchFunction
import java.util.Objects
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.kotlin.Observables

class InitServiceTask(
    val initModel: NuguServiceInitModel,
    val taskType: Int
) : Action {

    override fun run() {
        val model = initModel
        when (taskType) {
            0 -> {
                val sessionController = model.connectionHandler
                sessionController.compositeDisposable.d()
                val stateSource = sessionController.clientManager.observeConnectionStatus()
                // distinctUntilChanged drops repeated availability values, so the combined stream
                // reacts only when availability actually changes.
                val internetSource = sessionController.internetAvailableSubject.L().distinctUntilChanged()
                // Only the connection status source is null-checked here; the message calls it
                // source1 because it is the first source combined below.
                Objects.requireNonNull(stateSource, "source1 is null")
                // combineLatest emits nothing until both sources have emitted once, then pairs the
                // newest value of each on every later change.
                val combined = Observables.combineLatest(stateSource, internetSource)
                val mapped = combined.filter(StatePredicate(sessionController, 1))
                val zipped = mapped.map(ActionFunction.INSTANCE)
                val observed = zipped.i(ConnectionSwitchFunction(sessionController, 3))
                observed.subscribeBy(onNext = ConnectStateHandler(sessionController))
                    .addTo(sessionController.compositeDisposable)
                // A second, separate subscription to connection status; StateConsumer runs as a
                // side effect on each matching event before ConnectCloseHandler receives it.
                val endSource = sessionController.clientManager.observeConnectionStatus().filter(EventPredicate.INSTANCE)
                val retry = endSource.doOnNext(
                    StateConsumer(sessionController, 2)
                )
                // Errors on this chain go to ThrowableReporter.
                retry.subscribeBy(onError = ThrowableReporter.INSTANCE, onNext = ConnectCloseHandler(sessionController))
                    .addTo(sessionController.compositeDisposable)
                val prefs = sessionController.preferenceManager
                prefs.observe(Setting.ACCESS_TOKEN).subscribeBy(onNext = TokenEventHandler(sessionController))
                    .addTo(sessionController.compositeDisposable)
                // The listener is added only when the SDK client returns a Bluetooth agent; when
                // it returns null the call is skipped.
                model.clientManager.sdkClient().bluetoothAgent()?.addListener(model.bluetoothAgentListener)
            }
            else -> model.userDataBackupHelper.backup()
        }
    }
}
