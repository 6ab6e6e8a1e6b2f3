package app.dux

import app.alert.payload.Optional
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Tells whether the result-screen activity exists and is started, and which template is on top of
 * it; the top template is reported by the result fragment shown.
 */
interface DuxActivityForegroundObserver {

    /** The template on top of the result screen, empty when none. */
    val topDuxRendererInfo: Observable<Optional<RendererInfo.Render?>>

    /** [topDuxRendererInfo], under the name the screen-id source reads it by. */
    fun observeTopDuxRendererInfo(): Observable<Optional<RendererInfo.Render?>> = topDuxRendererInfo

    fun isActivityCreated(): Boolean

    fun isDuxStarted(): Boolean

    /** Reports the template now on top (null when the screen went away). */
    fun setTopRenderer(playServiceId: RendererInfo.Render?)
}
