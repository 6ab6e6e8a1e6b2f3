/*
 * Builds the ApiService implementation from the given Retrofit once, at construction.
 */
package app.network2

import retrofit2.Retrofit
import network.retrofit.BaseRetrofitService

class ApiServiceProvider(retrofit: Retrofit) : BaseRetrofitService(retrofit) {
    val service: ApiService = retrofit.create(ApiService::class.java)
}
