package app.lanledex.callbacks

import app.dispatch2.ActionFunction
import io.reactivex.rxjava3.functions.Function

/**
 * The init step's mapper: the connection status pair out of (status pair, internet state), which
 * is ActionFunction kind 8.
 */
val ActionFunction.Companion.INSTANCE: Function<Any?, Any?> get() = ActionFunction.actionEight
