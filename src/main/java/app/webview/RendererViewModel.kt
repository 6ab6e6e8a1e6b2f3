/*
 * Holds a page-loaded flag backed by a BehaviorSubject that starts at false, so new subscribers
 * get the current value, and bindable renderer info that starts null.
 */
package app.webview

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import app.observable.BindableProperty
import app.observable.BindableViewModel
import app.observable.SubjectDelegate
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RendererViewModel : BindableViewModel() {
    val pageLoadedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    var pageLoaded: Boolean by SubjectDelegate(pageLoadedSubject, 21)

    var rendererInfo: RendererInfo.Render? by BindableProperty<RendererInfo.Render?>(25, null)
}
