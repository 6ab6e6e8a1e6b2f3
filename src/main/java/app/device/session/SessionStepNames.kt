package app.device.session

import app.alarm.SwitchOperator
import app.functional.onErrorResumeNext
import io.reactivex.rxjava3.core.Completable

// Names the reconnect step (DisconnectRetryFunction) reads.

/**
 * The reconnect step followed by the session's recovery: the [recovery] step (SwitchOperator
 * kind 4 on the session controller) takes over when the step fails, restoring the retry count and
 * signing in anonymously after an auth error.
 */
fun Completable.andThen(recovery: SwitchOperator): Completable = onErrorResumeNext(recovery)
