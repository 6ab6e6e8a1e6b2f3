package app.api

import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class ApiClient(retrofit: Retrofit) :
    BaseRetrofitService(retrofit) {
    /**
     * The service is created once, at construction, from the given retrofit.
     */
    val service: ResourceService = this.retrofit.create(ResourceService::class.java)
}
