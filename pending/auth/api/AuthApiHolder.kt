package auth.api

import fj.y_2
import network.retrofit.BaseRetrofitService

class AuthApiHolder(retrofit: y_2) : BaseRetrofitService(retrofit) {
    /**
     * Created once, when the holder is constructed, and reused for every call after that.
     */
    val authApi = retrofit.b<AuthApi>(AuthApi::class.java)
}
