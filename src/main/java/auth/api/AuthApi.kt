/*
 * Retrofit declaration of the anonymous login call: loginAnonymously posts a RequestAnonymousAuth
 * body to a path relative to the base URL and emits one ResponseAnonymousAuth as a Single.
 */
package auth.api

import com.skt.aidev.habilisclient.common.model.auth.RequestAnonymousAuth
import com.skt.aidev.habilisclient.common.model.auth.ResponseAnonymousAuth
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.rxjava3.core.Single

interface AuthApi {
    // urls
    companion object {
        private const val REQUEST_ANONYMOUS_AUTH_URL = "auth/user/login/anonymous"
    }

    @POST(REQUEST_ANONYMOUS_AUTH_URL)
    fun loginAnonymously(@Body requestAnonymousAuth: RequestAnonymousAuth): Single<ResponseAnonymousAuth>
}
