/*
 * Builds one object, chosen by kind, and hands it out through get. Kinds 0 and 1 take a Retrofit
 * from a Provider and wrap it in ApiServiceProvider or RemoteServiceProvider; any other kind
 * creates a new single-thread executor. Every get call builds a fresh object, since nothing is
 * cached here.
 */
package btvapi

import app.network2.ApiServiceProvider
import app.device.DeviceTypeSwitchMaps
import retrofit2.Retrofit
import java.util.Objects
import java.util.concurrent.Executors
import javax.inject.Provider
import remote.RemoteServiceProvider

class BtvApiFactory<T>(val source: Any, val kind: Int) : xh.a_2<T> {
    /** What [build] makes, under the type that the component's field for it declares. */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    fun build(): Any {
        when (kind) {
            0 -> {
                val retrofit = (source as Provider<*>).get() as Retrofit
                return ApiServiceProvider(retrofit)
            }

            1 -> {
                val retrofit = (source as Provider<*>).get() as Retrofit
                return RemoteServiceProvider(retrofit)
            }

            else -> {
                // The cast and the null check are the only use of source in this branch.
                Objects.requireNonNull(source as DeviceTypeSwitchMaps)
                val provideSocketExecutor = Executors.newSingleThreadExecutor()
                Objects.requireNonNull(provideSocketExecutor, "Cannot return null from a non-@Nullable @Provides method")
                return provideSocketExecutor
            }
        }
    }
}
