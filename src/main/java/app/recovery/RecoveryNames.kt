package app.recovery

import app.device.session.RestoreRetrySupplier
import app.device.session.SessionController
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Supplier

// The session's recovery after a failed reconnect step, under the names the stream switch
// (app.alarm.SwitchOperator kind 4) reads.

/** The session controller, which owns the retry count and the anonymous login it falls back on. */
typealias RecoveryController = SessionController

/**
 * The deferred recovery from [throwable]: [RestoreRetrySupplier] restores the retry count and,
 * for an auth error, signs in anonymously; other errors complete.
 */
fun DeferredRecovery(throwable: Throwable, controller: RecoveryController): Supplier<Completable> =
    Supplier { RestoreRetrySupplier(throwable, controller).get() as Completable }
