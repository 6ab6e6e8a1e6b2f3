/*
 * Exposes a Retrofit-created WakeUpPcmService built from the inherited Retrofit instance.
 */
package app.provider

import network.retrofit.BaseRetrofitService
import retrofit2.Retrofit

class WakeUpPcmClient(retrofit: Retrofit) : BaseRetrofitService(retrofit) {

    val service = this.retrofit.create(WakeUpPcmService::class.java)
}
