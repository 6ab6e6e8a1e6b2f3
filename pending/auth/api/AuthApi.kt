package auth.api

import com.skt.aidev.habilisclient.common.model.auth.RequestAnonymousAuth
import com.skt.aidev.habilisclient.common.model.auth.ResponseAnonymousAuth
import ij.a_2
import ij.p_2
import io.reactivex.rxjava3.core.Single

interface AuthApi {
    // urls
    companion object {
        /**
         * Kept as a const in the companion because annotation arguments must be compile-time
         * constants. The path is relative, with no leading slash.
         */
        private const val REQUEST_ANONYMOUS_AUTH_URL = "auth/user/login/anonymous"
    }

    @p_2(REQUEST_ANONYMOUS_AUTH_URL)
    fun loginAnonymously(@a_2 requestAnonymousAuth: RequestAnonymousAuth): Single<ResponseAnonymousAuth>
}
