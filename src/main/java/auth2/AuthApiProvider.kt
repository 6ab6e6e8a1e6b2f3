/*
 * Builds the AuthApi implementation from the given Retrofit instance once, at construction.
 */
package auth2

import network.retrofit.BaseRetrofitService
import retrofit2.Retrofit

class AuthApiProvider(retrofit: Retrofit) : BaseRetrofitService(retrofit) {
    val authApi: AuthApi = retrofit.create(AuthApi::class.java)
}
