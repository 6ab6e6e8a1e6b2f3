package signal

import io.reactivex.rxjava3.functions.Function

/**
 * Maps each signal to the table names it was created with: DispatchingCallback's kind 7, which
 * returns its target.
 */
@Suppress("UNCHECKED_CAST")
fun SignalKeyMapper(keys: Array<String>, kind: Int): Function<Any?, Any> =
    app.alarm.DispatchingCallback(keys, kind) as Function<Any?, Any>
