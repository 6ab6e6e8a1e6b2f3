/*
 * Connects a login callback to a CompletableEmitter. On failure it passes the error to the
 * repository's OAuth error handling and signals it. On success it stores the credentials, marks
 * the user anonymous and completes.
 */
package app.alert.sync3

import com.skt.aidev.nugustb.setup.data.UserType

import app.connection.c
import app.connection.j_2
import app.connection.l_2
import io.reactivex.rxjava3.core.CompletableEmitter

class AnonymousLoginCallback(private val authManager: AuthRepositoryImpl, private val callback: CompletableEmitter) :
    l_2 {
    override fun a(error: j_2) {
        authManager.handleOAuthError(error)
        if (!callback.isDisposed) callback.onError(error.a)
    }

    override fun b(credentials: c) {
        // Writes preferences and the in-memory credentials before completing, so subscribers see
        // them stored.
        AuthRepositoryImpl.storeCredentials(
            authManager,
            credentials
        )
        if (authManager.preferenceManager.userType != UserType.ANONYMOUS.code) {
            authManager.preferenceManager.userType = UserType.ANONYMOUS.code
        }
        if (!callback.isDisposed) callback.onComplete()
    }
}
