/*
 * On each call, logs the throwable, calls restoreRetryCount on the controller and returns a
 * Completable to continue with.
 */
package app.device.session

import app.auth.AuthError
import app.functional.ThrowingSupplier
import app.logging.Logger
import io.reactivex.rxjava3.core.Completable

class RestoreRetrySupplier(val throwable: Throwable, val controller: SessionController) : ThrowingSupplier<Any> {

    override fun get(): Any {
        Logger.w(throwable, "anonymousLoginIfAuthError. restoreRetryCount and retry")
        controller.restoreRetryCount()
        // Only an AuthException leads to anonymous login, whose errors are logged and then
        // swallowed; anything else yields an already-complete Completable.
        when (throwable) {
            is AuthError.AuthException -> return controller.authManager.anonymousOAuthLogin()
                .doOnError(ErrorLogConsumer.ACCEPT_ERROR)
                .onErrorComplete()
        }
        return Completable.complete()
    }
}
