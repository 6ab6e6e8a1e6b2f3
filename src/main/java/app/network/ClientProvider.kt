/*
 * Serves one of two objects by toggle: an OkHttpClient built from the three providers and the
 * network module, or a GATT audio source. The providers are read in constructor order, but what
 * they yield differs by branch; in the client branch the second yields the logging interceptor and
 * the third the authenticator.
 */
package app.network

import android.bluetooth.BluetoothGattCallback
import app.bluetooth.GattAudioSource
import app.rf.GattCallback
import com.skt.aidev.nugustb.device.model.DeviceType
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Authenticator
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class ClientProvider(private val module: Any,
                     private val interceptorProvider: Provider<*>,
                     private val authenticatorProvider: Provider<*>,
                     private val gattProvider: Provider<*>,
                     private val toggle: Int
) : Provider<Any?> {

    override fun get(): Any? {
        return when (toggle) {
            0 -> {
                val m = module as NetworkModule
                val interceptor = interceptorProvider.get() as Interceptor
                val extraInterceptor = authenticatorProvider.get() as HttpLoggingInterceptor?
                val authenticator = gattProvider.get() as Authenticator?

                val builder = OkHttpClient.Builder()
                // Connecting fails after 10 s; reads and writes allow 35 s each.
                builder.connectTimeout(10, TimeUnit.SECONDS)
                builder.readTimeout(35, TimeUnit.SECONDS)
                builder.writeTimeout(35, TimeUnit.SECONDS)
                // Application interceptors run in the order added, so the required interceptor
                // sees each call before the optional logging one.
                builder.addInterceptor(interceptor)
                if (authenticator != null) {
                    builder.authenticator(authenticator)
                }
                if (extraInterceptor != null) {
                    builder.addInterceptor(extraInterceptor)
                }
                // The module's own interceptor is added at network level, where it sees each
                // request as actually sent, including redirects and retries.
                val networkInterceptor = m.interceptor
                if (networkInterceptor != null) {
                    builder.addNetworkInterceptor(networkInterceptor)
                }
                // With the pool on, at most one idle connection is kept for 5 minutes, and async
                // calls run on a single dispatcher thread, so they execute one at a time.
                if (m.useConnectionPool) {
                    builder.connectionPool(ConnectionPool(1, 5, TimeUnit.MINUTES))
                    val executorService: ExecutorService = Executors.newSingleThreadExecutor(DispatcherThreadFactory)
                    val dispatcher = Dispatcher(executorService)
                    builder.dispatcher(dispatcher)
                }
                builder.build()
            }
            else -> {
                module as stb.StbModule
                val deviceType = interceptorProvider.get() as DeviceType
                val callback = authenticatorProvider.get() as BluetoothGattCallback?
                val gattCallback = gattProvider.get() as GattCallback?
                var result: Any? = null
                // Yields null when either callback is missing or the device type lacks kids remote
                // support; the source is built only when all three hold.
                when {
                    callback == null || gattCallback == null -> {}
                    DeviceType.isSupportKidsRcu(deviceType) -> {
                        result = GattAudioSource(
                            "0000FFA0-0000-1000-8000-00805F9B34FB",
                            callback,
                            gattCallback
                        )
                    }
                }
                result
            }
        }
    }

}
