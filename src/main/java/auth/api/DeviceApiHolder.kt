/*
 * Creates the DeviceApi Retrofit implementation once, when the holder is constructed.
 */
package auth.api

import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class DeviceApiHolder(retrofit: Retrofit) : BaseRetrofitService(retrofit) {
    val deviceApi = retrofit.create<DeviceApi>(DeviceApi::class.java)
}
