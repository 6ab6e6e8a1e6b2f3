/*
 * Turns the device-authorization callback into a SingleEmitter: the result becomes onSuccess and
 * the error's cause becomes onError.
 */
package app.alert.sync3

import app.connection.d_2
import app.connection.j_2
import app.connection.k_2
import io.reactivex.rxjava3.core.SingleEmitter
import timber.log.Timber

class DeviceAuthorizationCallback(private val emitter: SingleEmitter<d_2>) : k_2 {
    override fun a(error: j_2) {
        Timber.d("startDeviceAuthorization error $error")
        // The apply result is unused; only the inner isDisposed check decides whether the error is
        // emitted.
        emitter.isDisposed.apply {
            if (!emitter.isDisposed) emitter.onError(error.a)
        }
    }

    override fun b(result: d_2) {
        emitter.isDisposed.apply {
            if (!emitter.isDisposed) emitter.onSuccess(result)
        }
    }
}
