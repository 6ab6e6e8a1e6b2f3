package auth.api

import fj.y_2
import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class AuthApiHolder(retrofit: y_2) : BaseRetrofitService(retrofit) {
    /**
     * Created once, when the holder is constructed, and reused for every call after that.
     */
    val authApi = retrofit.create<AuthApi>(AuthApi::class.java)
}
