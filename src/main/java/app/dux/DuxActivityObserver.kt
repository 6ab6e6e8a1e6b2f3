/*
 * Follows activity lifecycle callbacks to track two things: whether an activity was created and
 * not yet destroyed, and whether a DuxContainerActivity is started. It also republishes the top
 * renderer to subscribers of topDuxRendererInfo. Starting and stopping the container flip
 * duxStarted and push true or false into duxExistSubject. Stopping also resets the top renderer to
 * null.
 */
package app.dux

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.logging3.DebugFlags
import app.alert.payload.Optional
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DuxActivityObserver : Application.ActivityLifecycleCallbacks, DuxActivityForegroundObserver {

    /**
     * Receives true when a DuxContainerActivity starts and false when it stops.
     */
    private val duxExistSubject = PublishSubject.create<Boolean>()
    /**
     * Being a PublishSubject, it replays nothing, so a subscriber sees only renderer changes made
     * after it subscribes.
     */
    private val topDuxRendererInfoSubject = PublishSubject.create<Optional<RendererInfo.Render?>>()

    override val topDuxRendererInfo: Observable<Optional<RendererInfo.Render?>>
        get() = topDuxRendererInfoSubject


    /**
     * Last renderer passed to setTopRenderer; it is compared on each call so that repeating the
     * same value emits nothing.
     */
    private var topRenderer: RendererInfo.Render? = null
    /**
     * Not a counter: any activity's create sets it and any activity's destroy clears it, so with
     * two activities, destroying one reports false.
     */
    private var activityCreated: Boolean = false
    private var duxStarted: Boolean = false


    override fun isActivityCreated(): Boolean = activityCreated

    override fun isDuxStarted(): Boolean = duxStarted

    /**
     * Emits only when the value differs from the stored one, and emits before storing it. Null is
     * sent as Optional.of(null).
     */
    override fun setTopRenderer(playServiceId: RendererInfo.Render?) {
        if (topRenderer != playServiceId) {
            if (DebugFlags.verbose) {
                Log.v(
                    "DuxActivityFgObserver",
                    "topPlayServiceId is changed FROM ${topRenderer?.getCoreInfo()} TO ${playServiceId?.getCoreInfo()}"
                )
            }

            topDuxRendererInfoSubject.onNext(Optional.of(playServiceId))
            topRenderer = playServiceId
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        if (activity is DuxContainerActivity) {
            duxStarted = true
            duxExistSubject.onNext(true)
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    /**
     * Clearing the renderer here emits a null renderer only if one was set; the false for
     * duxExistSubject follows it.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activity is DuxContainerActivity) {
            duxStarted = false
            setTopRenderer(null)
            duxExistSubject.onNext(false)
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activityCreated = true
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activityCreated = false
    }
}

/** The render's summary for the log, as this observer reads it. */
private fun RendererInfo.Render.getCoreInfo(): String = coreInfo
