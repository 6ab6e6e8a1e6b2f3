/*
 * Exposes a Retrofit-created UpdateDeviceCommonInfoService built from the Retrofit instance the
 * base service holds.
 */
package app.provider

import network.retrofit.BaseRetrofitService
import retrofit2.Retrofit

class UpdateDeviceCommonInfoClient(retrofit: Retrofit) : BaseRetrofitService(retrofit) {

    val service = this.retrofit.create(UpdateDeviceCommonInfoService::class.java)
}
