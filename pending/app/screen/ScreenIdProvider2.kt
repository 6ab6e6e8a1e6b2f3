package app.screen

import android.util.Log
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import app.storage.Optional
import ih.j0_2
import app.dux.DuxActivityForegroundObserver
import app.alert2.CommonUtils
import app.logging3.DebugFlags
import app.globalkey.ForegroundPackageTracker
import app.watchstatus.WatchStatusManager

class ScreenIdProvider2(
    watchStatusManager: WatchStatusManager,
    foregroundPackageChecker: ForegroundPackageTracker,
    duxActivityForegroundObserver: DuxActivityForegroundObserver,
    nuguServiceLifecycleObserver: NuguServiceLifecycleObserver
) :
    ScreenIdProvider {
    /**
     * subject pushes each change to observers. currentScreenId keeps the latest value for direct
     * reads and stays DEFAULT until the first update.
     */
    val subject: vh.c<ScreenId> = vh.c<ScreenId>()
    var currentScreenId: ScreenId = ScreenId.DEFAULT

    override fun observeScreenId(): wg.l_2<ScreenId> {
        return subject
    }

    override fun getScreenId(): ScreenId {
        return currentScreenId
    }

    init {
        // Each input starts from an initial value: no watch status, an empty package name and no
        // renderer info.
        val watchStatus = j0_2<Optional<String>>(Optional.EMPTY)
            .j(watchStatusManager.watchStatusSubject)
        val foregroundPackage = j0_2("").j(foregroundPackageChecker.observeForegroundPackage())
        val topDuxRendererInfo = j0_2(Optional.EMPTY)
            .j(duxActivityForegroundObserver.observeTopDuxRendererInfo())
        val screenIdObservable =
            wg.l_2.g(watchStatus, foregroundPackage, topDuxRendererInfo, CommonUtils.tripleCombiner)
                .D(w2.k_2(this, 3))
                .m()
                .H(t0.g_2.l)

        // The subscription is bound to the NUGU service lifecycle rather than left open
        // indefinitely.
        ph.b_2.h(
            CommonUtils.bindToLifecycle(
                screenIdObservable,
                nuguServiceLifecycleObserver.observeLifecycle()
            ),
            null,
            null,
            { newScreenId: ScreenId ->
                if (DebugFlags.verbose) {
                    // currentScreenId still holds the previous value here, so the log shows both
                    // old and new.
                    Log.v(TAG, "screenId changed, before = $currentScreenId, after = $newScreenId")
                }
                subject.e(newScreenId)
                currentScreenId = newScreenId
            },
            3
        )
    }

    companion object {
        private const val TAG = "ScreenIdProviderImpl"
    }
}
