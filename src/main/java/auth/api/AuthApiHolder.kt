/*
 * Builds the AuthApi implementation from the Retrofit instance it is given.
 */
package auth.api

import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class AuthApiHolder(retrofit: Retrofit) : BaseRetrofitService(retrofit) {
    val authApi = retrofit.create<AuthApi>(AuthApi::class.java)
}
