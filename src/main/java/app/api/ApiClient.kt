package app.api

import fj.y_2
import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class ApiClient(retrofit: y_2) :
    BaseRetrofitService(retrofit) {
    /**
     * The service is created once, at construction, from the given retrofit.
     */
    val service: ResourceService = this.retrofit.create(ResourceService::class.java)
}
