/*
 * Completes a device-code login: success stores the credentials, sets the user type to AUTHORIZED
 * and completes, and failure signals the error's cause.
 */
package app.alert.sync3

import com.skt.aidev.nugustb.setup.data.UserType

import app.connection.c
import app.connection.j_2
import app.connection.l_2
import io.reactivex.rxjava3.core.CompletableEmitter
import timber.log.Timber

class DeviceCodeLoginCallback(
    private val callback: CompletableEmitter,
    private val authManager: AuthRepositoryImpl
) : l_2 {
    /**
     * Unlike the other login callbacks, this error path skips handleOAuthError, so an
     * unauthenticated error does not clear auth data.
     */
    override fun a(error: j_2) {
        Timber.d("loginWithDeviceCode error $error")
        if (!callback.isDisposed) callback.onError(error.a)
    }

    override fun b(credentials: c) {
        AuthRepositoryImpl.storeCredentials(authManager, credentials)
        authManager.preferenceManager.userType = UserType.AUTHORIZED.code
        if (!callback.isDisposed) callback.onComplete()
    }
}
