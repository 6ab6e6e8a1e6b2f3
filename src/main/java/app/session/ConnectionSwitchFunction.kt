package app.session

import app.alarm.CallbackRouter
import app.device.session.SessionController
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * The session's reconnect step under the name the init step gives it: CallbackRouter kind 3 waits
 * the retry delay for a closed connection and then tells whether to connect again.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun ConnectionSwitchFunction(session: SessionController, kind: Int): Function<Any?, ObservableSource<Boolean>> =
    CallbackRouter(session, kind) as Function<Any?, ObservableSource<Boolean>>
