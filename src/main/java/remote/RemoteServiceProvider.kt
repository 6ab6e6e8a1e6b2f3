package remote

import network.retrofit.BaseRetrofitService
import retrofit2.Retrofit

/**
 * Holds the app's Retrofit instance for the remote back end, as the other API holders do
 * (see [app.network2.ServiceProviderFactory], kind 1).
 */
class RemoteServiceProvider(retrofit: Retrofit) : BaseRetrofitService(retrofit)
