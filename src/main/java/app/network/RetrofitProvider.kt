/*
 * Builds a Retrofit instance from the base URL and OkHttp client its providers give, adding the
 * converter and call adapter factories only when their providers return one.
 */
package app.network

import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitProvider(private val module: NetworkModule,
                       private val converterFactoryProvider: Provider<out Converter.Factory?>,
                       private val callAdapterFactoryProvider: Provider<out CallAdapter.Factory?>,
                       private val clientProvider: Provider<out OkHttpClient>,
                       private val urlProvider: Provider<String>) : Provider<Retrofit> {
    override fun get(): Retrofit {
        val clientFactory = converterFactoryProvider.get()
        val callFactory = callAdapterFactoryProvider.get()
        val client = clientProvider.get()
        val baseUrl = urlProvider.get()

        val builder = Retrofit.Builder()
        // Retrofit rejects a base URL that can't be parsed or whose path doesn't end in '/',
        // throwing IllegalArgumentException here.
        builder.baseUrl(baseUrl)
        builder.client(client)

        if (clientFactory != null) {
            builder.addConverterFactory(clientFactory)
        }
        if (callFactory != null) {
            builder.addCallAdapterFactory(callFactory)
        }

        return builder.build()
    }
}
