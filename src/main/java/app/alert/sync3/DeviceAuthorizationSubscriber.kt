/*
 * Starts a device authorization as a Single source. On subscribe it requires the shared
 * AuthorizationManager instance and throws IllegalStateException without it. It then serializes
 * the DeviceAuthorization with the owner's Gson and submits a task to the manager's executor,
 * built from the manager, that JSON and a DeviceAuthorizationCallback wrapping the emitter.
 */
package app.alert.sync3

import com.google.android.exoplayer2.source.c
import com.skt.aidev.nugustb.business.auth.data.DeviceAuthorization
import app.connection.AuthorizationManager
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import timber.log.Timber

class DeviceAuthorizationSubscriber (val deviceAuthorization: DeviceAuthorization, val owner: AuthRepositoryImpl) : SingleOnSubscribe<Any> {
    override
    fun subscribe(emitter: SingleEmitter<Any>) {
        Timber.d("startDeviceAuthorization deviceAuthorization: $deviceAuthorization", *arrayOf<Any>())
        val authorizationManager = AuthorizationManager.instance ?: throw IllegalStateException(
            "Failed to create NuguOAuth" +
                    ",Using after calling NuguOAuth.create(context)"
        )
        val jsonParam = owner.gson.toJson(deviceAuthorization)
        authorizationManager.executor.submit(c(authorizationManager,
            jsonParam,
            DeviceAuthorizationCallback(emitter),
            3))
    }
}
