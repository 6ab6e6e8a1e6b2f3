/*
 * Declares Retrofit GET endpoints that return RxJava Singles: one fetches the signed-in account
 * and one exchanges a client id for a device access token.
 */
package auth2

import com.skt.aidev.habilisclient.common.model.auth.MeResponse
import com.skt.aidev.habilisclient.common.model.auth.ResponseDeviceAccessToken
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Single

interface AuthApi {
    @GET("auth/oauth/me")
    fun getMe(): Single<MeResponse>

    @GET("auth/oauth/migration")
    fun migrateDeviceToken(
        @Query("client_id", encoded = true)
        clientId: String
    ): Single<ResponseDeviceAccessToken>
}
