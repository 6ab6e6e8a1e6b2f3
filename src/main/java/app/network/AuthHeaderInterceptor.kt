/*
 * Copies each outgoing request and, when the lazy config repository yields one, sets headers
 * picked by its isFlagSet result.
 */
package app.network

import dagger.Lazy
import java.io.IOException
import network.retrofit.ConfigRepository
import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(private val headerProvider: Lazy<ConfigRepository>): Interceptor {
  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val builder = chain.request().newBuilder()
    headerProvider.get()?.let { provider: ConfigRepository ->
      val token = provider.isFlagSet()
      // headers() replaces every header the request already had with this set.
      provider.getSupplierFor(token).let {
        builder.headers(it)
      }
    }
    return chain.proceed(builder.build())
  }
}
