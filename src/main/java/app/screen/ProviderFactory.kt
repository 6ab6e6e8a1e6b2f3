/*
 * Implements a provider that builds one of two objects depending on the constructor used. Kind 0
 * builds a ScreenIdProvider2 from four providers. Kind 1 builds a LogClient whose endpoint and
 * table follow the release mode. Every get call asks the held providers for values and constructs
 * a new object.
 */
package app.screen

import android.content.Context
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import javax.inject.Provider

class ProviderFactory : xh.a_2<Any?> {
    val kind: Int
    /**
     * Holds the fourth provider for kind 0 and the module for kind 1.
     */
    val extra: Any
    val firstProvider: xh.a_2<*>
    val secondProvider: xh.a_2<*>
    val thirdProvider: xh.a_2<*>

    constructor(
        watchStatusManagerProvider: xh.a_2<*>,
        foregroundPackageCheckerProvider: xh.a_2<*>,
        duxObserverProvider: xh.a_2<*>,
        lifecycleObserverProvider: xh.a_2<*>
    ) {
        kind = 0
        firstProvider = watchStatusManagerProvider
        secondProvider = foregroundPackageCheckerProvider
        thirdProvider = duxObserverProvider
        this.extra = lifecycleObserverProvider
    }

    constructor(
        module: stb.StbModule,
        contextProvider: xh.a_2<*>,
        preferencesProvider: xh.a_2<*>,
        releaseManagerProvider: xh.a_2<*>
    ) {
        kind = 1
        this.extra = module
        firstProvider = contextProvider
        secondProvider = preferencesProvider
        thirdProvider = releaseManagerProvider
    }

    /**
     * Any kind other than 0 takes the logging branch. The casts throw if a provider supplies
     * another type.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val watchStatusManager = firstProvider.get() as app.watchstatus.WatchStatusManager
                val foregroundPackageChecker = secondProvider.get() as app.globalkey.ForegroundPackageTracker
                val duxActivityForegroundObserver = thirdProvider.get() as app.dux.DuxActivityForegroundObserver
                val nuguServiceLifecycleObserver =
                    (extra as xh.a_2<*>).get() as NuguServiceLifecycleObserver

                return ScreenIdProvider2(
                    watchStatusManager,
                    foregroundPackageChecker,
                    duxActivityForegroundObserver,
                    nuguServiceLifecycleObserver
                )
            }

            else -> {
                val context = firstProvider.get() as Context
                val preferenceManager = secondProvider.get() as app.prefs.PreferenceManager
                val nuguReleaseManager = thirdProvider.get() as NuguReleaseManager

                // The release mode whose mapping is 4 uses the main collector and table
                val releaseModeMap =
                    NuguReleaseManager.a_2.`$SwitchMap$com$skt$nugu$devicecommon$config$NuguReleaseManager$ReleaseMode`
                // The same switch-map lookup decides both endpoint and table, so the two always
                // pair up: either the main endpoint with the main table or the dev endpoint with
                // the dev table.
                val aiCollectorEndpoint = when (releaseModeMap[nuguReleaseManager.releaseMode.ordinal]) {
                    4 -> "https://logs.example/api/collector"
                    else -> "https://logs-dev.example/api/collector"
                }
                val logTable = when (releaseModeMap[nuguReleaseManager.releaseMode.ordinal]) {
                    4 -> "log_table"
                    else -> "log_table_dev"
                }
                // The force-enable flag is read once here, when the client is built.
                return app.logging2.LogClient(
                    context,
                    aiCollectorEndpoint,
                    logTable,
                    preferenceManager.isLogForceEnable
                )
            }
        }
    }
}
