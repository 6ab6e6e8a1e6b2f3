/*
 * Tracks the shown screen by combining watch-status, foreground-package and top-renderer streams,
 * each started from an empty or blank value, and mapping the result through DispatchingCallback to
 * a ScreenId. Consecutive equal results are dropped. Each new value is pushed to the subject and
 * stored for getScreenId, which returns DEFAULT until the first value arrives.
 */
package app.screen

import wg.j
import wg.H
import android.util.Log
import com.skt.aidev.nugustb.base.lifecycle.NuguServiceLifecycleObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust
import app.alert.payload.Optional
import app.dux.DuxActivityForegroundObserver
import app.alert2.CommonUtils
import app.logging3.DebugFlags
import app.globalkey.ForegroundPackageTracker
import app.watchstatus.WatchStatusManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

class ScreenIdProvider2(
    watchStatusManager: WatchStatusManager,
    foregroundPackageChecker: ForegroundPackageTracker,
    duxActivityForegroundObserver: DuxActivityForegroundObserver,
    nuguServiceLifecycleObserver: NuguServiceLifecycleObserver
) :
    ScreenIdProvider {
    /**
     * A PublishSubject replays nothing, so late observers should read getScreenId for the current
     * screen.
     */
    val subject: PublishSubject<ScreenId> = PublishSubject.create<ScreenId>()
    var currentScreenId: ScreenId = ScreenId.DEFAULT

    override fun observeScreenId(): Observable<ScreenId> {
        return subject
    }

    override fun getScreenId(): ScreenId {
        return currentScreenId
    }

    init {
        val watchStatus = ObservableJust<Optional<String>>(Optional.EMPTY)
            .j(watchStatusManager.watchStatusSubject)
        val foregroundPackage = ObservableJust("").j(foregroundPackageChecker.observeForegroundPackage())
        val topDuxRendererInfo = ObservableJust(Optional.EMPTY)
            .j(duxActivityForegroundObserver.observeTopDuxRendererInfo())
        val screenIdObservable =
            Observable.combineLatest(watchStatus, foregroundPackage, topDuxRendererInfo, CommonUtils.tripleCombiner)
                .map(app.alarm.DispatchingCallback(this, 3))
                .distinctUntilChanged()
                .H(t0.g_2.l)

        // The subscription is bound to the service lifecycle stream. In onNext the subject is
        // notified before currentScreenId changes, so a subscriber calling getScreenId from its
        // callback still sees the previous screen.
        CommonUtils.bindToLifecycle(
                screenIdObservable,
                nuguServiceLifecycleObserver.observeLifecycle()
            ).subscribeBy(
            onNext = { newScreenId: ScreenId ->
                if (DebugFlags.debugLogEnabled) {
                    Log.v(TAG, "screenId changed, before = $currentScreenId, after = $newScreenId")
                }
                subject.onNext(newScreenId)
                currentScreenId = newScreenId
            }
        )
    }

    companion object {
        private const val TAG = "ScreenIdProviderImpl"
    }
}
