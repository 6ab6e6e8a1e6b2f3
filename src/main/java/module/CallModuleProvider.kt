/*
 * Builds one of three call-related objects per get(), chosen by type: 0 gives a BeepPlayer, 1
 * gives a NuguCallManager, and any other value gives an ExtensionClient. The second slot carries
 * an AudioController, a NuguReleaseManager or a Gson depending on type, so its name fits only the
 * first case, and each branch casts it accordingly. The three-argument constructor fixes type at 2
 * and stores a provider in module, which the last branch resolves.
 */
package module

import android.content.Context
import android.media.AudioManager
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import app.audio3.AudioController
import app.call2.NuguCallManager
import app.extension.ExtensionClient
import app.di.CallModule
import app.sound.BeepPlayer
import app.svclient.NuguSVClientManager
import xh.a_2
import javax.inject.Provider

class CallModuleProvider : a_2<Any?> {
    val type: Int
    val module: Any
    val contextProvider: a_2<*>
    val nuguAudioManagerProviderProvider: a_2<*>

    constructor(
        module: CallModule,
        contextProvider: a_2<*>,
        nuguAudioManagerProviderProvider: a_2<*>,
        type: Int
    ) {
        this.type = type
        this.module = module
        this.contextProvider = contextProvider
        this.nuguAudioManagerProviderProvider = nuguAudioManagerProviderProvider
    }

    /**
     * Arguments come in a different order from the four-argument constructor, and module here is a
     * provider rather than a CallModule.
     */
    constructor(
        contextProvider: a_2<*>,
        nuguAudioManagerProviderProvider: a_2<*>,
        module: a_2<*>
    ) {
        type = 2
        this.contextProvider = contextProvider
        this.nuguAudioManagerProviderProvider = nuguAudioManagerProviderProvider
        this.module = module
    }

    override fun get(): Any? {
        when (type) {
            0 -> {
                // The local named module is the Context. It is both the first BeepPlayer argument
                // and the source of the system AudioManager.
                val module = contextProvider.get() as Context
                val provider = nuguAudioManagerProviderProvider.get() as AudioController
                return BeepPlayer(
                    module,
                    module.getSystemService(Context.AUDIO_SERVICE) as AudioManager,
                    provider
                )
            }
            1 -> {
                val context = contextProvider.get() as Context
                val releaseManager = nuguAudioManagerProviderProvider.get() as NuguReleaseManager
                return NuguCallManager(
                    context,
                    releaseManager
                )
            }
            else -> {
                val injectProvider = contextProvider.get() as Context
                val gson = nuguAudioManagerProviderProvider.get() as com.google.gson.Gson
                val nuguSVClientManager = (module as a_2<*>).get() as NuguSVClientManager
                return ExtensionClient(
                    injectProvider,
                    gson,
                    nuguSVClientManager
                )
            }
        }
    }
}
