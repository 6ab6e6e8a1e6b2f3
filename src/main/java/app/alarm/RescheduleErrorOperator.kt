package app.alarm

import io.reactivex.rxjava3.functions.Function
import kotlin.jvm.internal.Ref

/**
 * The reschedule's error step, as onErrorReturn takes it: kind 9 of [SwitchOperator], which marks an
 * AlertException in [isPermissionError] and answers true for every error so the next alert runs.
 */
@Suppress("UNCHECKED_CAST")
fun SwitchOperator(isPermissionError: Ref.BooleanRef, kind: Int): Function<Throwable, Boolean> =
    SwitchOperator(isPermissionError as Any?, kind) as Function<Throwable, Boolean>
