package app.webview

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import common.property
import common.watchAsBoolean2
import app.observable.BindableViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RendererViewModel : BindableViewModel() {
    /**
     * Starts as false, so observers see "not loaded" until pageLoaded is set.
     */
    val pageLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var pageLoaded: Boolean by pageLoadedSubject.watchAsBoolean2(21)

    val rendererInfo: RendererInfo.Render? by property<RendererInfo.Render?>(25, null)
}
