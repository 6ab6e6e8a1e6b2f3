/*
 * Completes an OAuth login: success logs and stores the credentials, sets AUTHORIZED and
 * completes; failure goes through handleOAuthError, which can wipe auth data, before the cause is
 * signalled.
 */
package app.alert.sync3

import com.skt.aidev.nugustb.setup.data.UserType

import app.connection.c
import app.connection.j_2
import app.connection.l_2
import io.reactivex.rxjava3.core.CompletableEmitter
import timber.log.Timber

class OAuthLoginCallback(
    private val authManager: AuthRepositoryImpl,
    private val callback: CompletableEmitter
) : l_2 {
    override fun a(error: j_2) {
        authManager.handleOAuthError(error)
        // Emits only if the subscriber has not disposed; the auth data is cleared either way.
        if (!callback.isDisposed) callback.onError(error.a)
    }

    override fun b(credentials: c) {
        Timber.d("onSuccess $credentials")
        AuthRepositoryImpl.storeCredentials(authManager, credentials)
        authManager.preferenceManager.userType = UserType.AUTHORIZED.code
        if (!callback.isDisposed) callback.onComplete()
    }
}
