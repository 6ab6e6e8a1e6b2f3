/*
 * Builds one of four objects by toggle from a module and one provider: the auth header
 * interceptor, a dedicated service state provider, the Room database, or an SBC decoder. get()
 * casts the result to T unchecked, so a wrong T fails only where the caller uses the value.
 */
package network

import app.network.NetworkModule
import app.network.AuthHeaderInterceptor
import android.app.Application
import androidx.room.Room
import com.skt.aidev.gatt.msbcdecoder.SbcDecoder
import com.skt.aidev.nugustb.device.model.DeviceType
import com.skt.aidev.nugustb.persistance.NuguStbDatabase
import app.device.DedicatedServiceStateProvider
import app.device.DeviceTypeSwitchMaps
import database.DatabaseModule
import app.migration.UtteranceCleanupMigration
import app.prefs.PreferenceManager
import dagger.internal.DoubleCheck
import javax.inject.Provider
import network.retrofit.ConfigRepository

class NetworkProvider<T>(private val module: Any,
                      private val serviceProvider: Provider<*>,
                      private val toggle: Int) : xh.a_2<T> {
    /** What [build] makes, under the type that the component's field for it declares. */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T = build() as T

    fun build(): Any? {
        return when (toggle) {
            0 -> {
                module as NetworkModule
                // DoubleCheck.lazy defers creating the repository until the interceptor first asks
                // for it and then reuses that instance.
                AuthHeaderInterceptor(DoubleCheck.lazy(serviceProvider as Provider<ConfigRepository>))
            }
            1 -> {
                module as DeviceTypeSwitchMaps
                DedicatedServiceStateProvider(serviceProvider.get() as PreferenceManager)
            }
            2 -> {
                module as DatabaseModule
                // Creates the Room database under the name "nugu_stb_database", with the utterance
                // cleanup migration registered.
                Room.databaseBuilder(
                    serviceProvider.get() as Application,
                    NuguStbDatabase::class.java,
                    "nugu_stb_database"
                ).addMigrations(UtteranceCleanupMigration()).build()
            }
            else -> {
                module as stb.StbModule
                val deviceType = serviceProvider.get() as DeviceType
                // Device types without kids remote support get null instead of a decoder.
                if (DeviceType.isSupportKidsRcu(deviceType)) {
                    SbcDecoder(480)
                } else null
            }
        }
    }
}
