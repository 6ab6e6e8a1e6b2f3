package app.debug

import com.skt.aidev.nugustb.service.model.NuguServiceDeviceModel

// Names the debug dispatchers' lines read, handed on to the members that do that work.

/** The device model's sign-in manager. */
val NuguServiceDeviceModel.authManager get() = nuguAuthStore

/** Runs one debug command (the service's own executeCommand is private). */
fun com.skt.aidev.nugustb.service.DebugCommandService.executeCommand(command: android.net.Uri?, intent: android.content.Intent) =
    runCommand(command, intent)

/** The delegate's alert store (its scheduler's repository). */
val app.alert.NuguAlertDelegate.alertStore get() = alertScheduler

/** Stores the alert with its assets again, enabled (as an active payload's replace does). */
fun alert.register.AlertRepositoryImpl.activate(alert: alert.scheduler.AlertWithAssets) = replaceAlert(alert)

/** [io.reactivex.rxjava3.core.Single.flatMap] with a dispatcher (as app.functional's dispatcher steps, any element type). */
@Suppress("UNCHECKED_CAST")
fun <T> io.reactivex.rxjava3.core.Single<T>.flatMap(mapper: io.reactivex.rxjava3.functions.Function<*, *>): io.reactivex.rxjava3.core.Single<Any> =
    flatMap(mapper as io.reactivex.rxjava3.functions.Function<T, io.reactivex.rxjava3.core.SingleSource<Any>>)
