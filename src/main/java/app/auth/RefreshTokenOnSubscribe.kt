package app.auth

import app.alert.sync3.AuthRepositoryImpl
import app.alert.sync3.OAuthLoginCallback
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableOnSubscribe

/**
 * The login with a refresh token, as the saved-user-type refresh runs it (kind 2, the only one
 * called): the new credentials are stored and the user marked authorized by [OAuthLoginCallback].
 */
class RefreshTokenOnSubscribe(
    private val refreshToken: String,
    private val repository: AuthRepositoryImpl,
    private val kind: Int
) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        when (kind) {
            2 -> NuguOAuth.i!!.loginWithRefreshToken(refreshToken, OAuthLoginCallback(repository, emitter))
            else -> emitter.onError(IllegalArgumentException("RefreshTokenOnSubscribe: no body of kind $kind"))
        }
    }
}
