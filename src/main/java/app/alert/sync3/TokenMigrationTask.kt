/*
 * Converts a device access token response into stored credentials and runs a client-credentials
 * login. apply builds a ClientConfigProvider from the response fields plus the current time in
 * milliseconds, then stores it through AuthRepositoryImpl.storeCredentials. subscribe requires
 * AuthorizationManager.instance and logs the device unique id when it is set. It then checks
 * options and credentials, and only when both pass does it send a ClientCredentialsRequest whose
 * outcome reaches MigrationLoginListener.
 */
package app.alert.sync3

import app.util4.LoggerProxy
import app.connection.AuthorizationFailure
import app.connection.AuthorizationManager
import app.connection.AuthorizationRequest
import app.connection.ClientConfigProvider
import app.connection.ClientCredentialsLoginHandler
import com.skt.aidev.habilisclient.common.model.auth.ResponseDeviceAccessToken
import java.util.Date
import timber.log.Timber
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe
import io.reactivex.rxjava3.functions.Function

class TokenMigrationTask (val owner: AuthRepositoryImpl) : CompletableOnSubscribe, Function<Any, Any> {
    override fun apply(p: Any): Any {
        val it = p as ResponseDeviceAccessToken

        val migrationToken = ClientConfigProvider(
            it.accessToken,
            it.refreshToken,
            it.expiresIn,
            Date().time,
            it.tokenType,
            null
        )

        Timber.d("convertMigrationToken convert", *arrayOf<Any>())

        // storeCredentials is called statically with the owner passed explicitly. The mapped value
        // is Unit, so downstream receives nothing but completion of the store.
        AuthRepositoryImpl.storeCredentials(owner, migrationToken)
        return Unit
    }

    override fun subscribe(emitter: CompletableEmitter) {
        val authorizationManager = AuthorizationManager.instance ?: throw IllegalStateException(
            "Failed to create NuguOAuth" +
                    ",Using after calling NuguOAuth.create(context)"
        )
        var deviceUniqueId: String? = null
        try {
            // When options.deviceUniqueId is not yet initialized, the exception is caught and
            // logged and the id stays null. A failure inside the logger itself is rethrown.
            deviceUniqueId = authorizationManager.options.deviceUniqueId
        } catch (e: UninitializedPropertyAccessException) {
            val message = "[deviceUniqueId] : $e"
            try {
                LoggerProxy.logger?.d("NuguOAuth", message, null)
            } catch (t: Throwable) {
                t.printStackTrace()
                throw t
            }
        }
        Timber.d("$deviceUniqueId", *arrayOf<Any>())
        val callback = MigrationLoginListener(owner, emitter)

        val result = runCatching {
            authorizationManager.checkOptions()
            authorizationManager.checkCredentials()
        }
        // A failed check reaches the listener as an AuthorizationFailure, and no login request is
        // sent.
        result.exceptionOrNull()?.let { callback.onError(AuthorizationFailure(it)) }
        if (result.isSuccess) {
            val loginRequest = AuthorizationRequest.ClientCredentialsRequest()
            authorizationManager.login(loginRequest, ClientCredentialsLoginHandler(authorizationManager, callback))
        }
    }
    }
