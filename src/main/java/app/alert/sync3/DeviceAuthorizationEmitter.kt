package app.alert.sync3

import app.connection.d_2
import app.connection.k_2
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * [DeviceAuthorizationCallback] for the emitter of a Single typed as Any (the device-authorization
 * subscriber's); the result it emits is the authorization result, as with the typed emitter.
 */
@Suppress("UNCHECKED_CAST")
fun DeviceAuthorizationCallback(emitter: SingleEmitter<Any>): k_2 =
    DeviceAuthorizationCallback(emitter as SingleEmitter<d_2>)
