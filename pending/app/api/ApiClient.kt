package app.api

import fj.y_2
import network.retrofit.BaseRetrofitService

class ApiClient(retrofit: y_2) :
    BaseRetrofitService(retrofit) {
    /**
     * The service is created once, at construction, from the given retrofit.
     */
    val service: ResourceService = this.retrofit.b(ResourceService::class.java)
}
