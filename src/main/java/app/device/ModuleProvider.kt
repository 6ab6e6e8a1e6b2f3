/*
 * Builds a new object on every get(), selected by id: 0 gives a CallManager2, 1 gives a
 * ServerConfigRepository, and any other id gives a SearchInteractor. The three provider slots
 * change meaning with the id, and each branch casts what they return. A slot wired with the wrong
 * type therefore fails with a ClassCastException only when get() runs. Nothing is cached, so
 * repeated calls resolve every provider again.
 */
package app.device

import app.audio3.AudioController
import app.call2.CallInfoProvider
import app.call2.CallManager2
import app.call2.NuguCallClient
import app.data.ContentRepository
import app.data.KeywordRepository
import app.data.ProgramRepository
import javax.inject.Provider
import app.net.HeaderProvider
import app.prefs.PreferenceManager
import xh.a_2
import app.scheduler.SchedulerProvider
import app.search.SearchInteractor
import com.skt.nugu.devicecommon.config.NuguReleaseManager

// Picks the binding by id; with id 2 the module slot holds a provider.
class ModuleProvider(
    val module: Any,
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val id: Int,
) : Provider<Any> {

    /**
     * Argument order differs from the primary constructor. The fourth argument, the scheduler
     * provider, is the one the else branch later resolves from module.
     */
    constructor(
        firstProvider: Provider<*>,
        secondProvider: Provider<*>,
        thirdProvider: Provider<*>,
        schedulerProvider: Provider<*>,
    ) : this(schedulerProvider, firstProvider, secondProvider, thirdProvider, 2)

    override fun get(): Any {
        return when (id) {
            0 -> {
                val callInfoProvider = firstProvider.get() as CallInfoProvider
                val callClient = secondProvider.get() as NuguCallClient
                val audioController = thirdProvider.get() as AudioController

                CallManager2(
                    callInfoProviderInjector = callInfoProvider,
                    callClientInjector = callClient,
                    audioControllerInjector = audioController,
                )
            }
            1 -> {
                val preferenceManager = firstProvider.get() as PreferenceManager
                val headerProvider = secondProvider.get() as HeaderProvider
                val nuguReleaseManager = thirdProvider.get() as NuguReleaseManager

                // The constructor takes the release manager before the header provider, the
                // reverse of their slot order, so keep each slot's role straight when rewiring.
                ServerConfigRepository(preferenceManager, nuguReleaseManager, headerProvider)
            }
            else -> {
                val contentRepository = firstProvider.get() as ContentRepository
                val programRepository = secondProvider.get() as ProgramRepository
                val keywordRepository = thirdProvider.get() as KeywordRepository
                val schedulerProvider = (module as Provider<*>).get() as SchedulerProvider

                SearchInteractor(contentRepository, programRepository, keywordRepository, schedulerProvider)
            }
        }
    }
}
