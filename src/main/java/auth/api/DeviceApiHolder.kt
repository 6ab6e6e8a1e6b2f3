package auth.api

import fj.y_2
import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class DeviceApiHolder(retrofit: y_2) : BaseRetrofitService(retrofit) {
    /**
     * Created once, when the holder is constructed, and reused for every call after that.
     */
    val deviceApi = retrofit.create<DeviceApi>(DeviceApi::class.java)
}
