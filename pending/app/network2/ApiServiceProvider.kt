package app.network2

import http.RestClient
import network.retrofit.BaseRetrofitService

class ApiServiceProvider(retrofit: RestClient) : BaseRetrofitService(retrofit) {
    /**
     * Created once per instance from the same client that is passed to the base class.
     */
    val service: ApiService = retrofit.create(ApiService::class.java)
}
