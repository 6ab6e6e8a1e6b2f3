package dux

import android.view.KeyEvent
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo

/**
 * A result-screen fragment held by the dux controller: it exposes the render it shows, takes
 * render and update data for that template, and receives the container's key events.
 */
interface DuxFragmentInterface {

    /** The render this fragment shows; null once its view or view model is gone. */
    val renderer: RendererInfo.Render?

    /** Applies a new render (same play service and template type) or an update to this fragment. */
    fun onRendererUpdated(newRendererInfo: RendererInfo)

    /** True while the fragment is shown to the user. */
    fun isActive(): Boolean

    /** Key events from the container activity; true when consumed. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean

    /** Asks the container to clear this fragment's template. */
    fun clearDux()

    /** Asks the container to clear this fragment's template together with its parent template. */
    fun clearDuxWithParent()

    /** Called when the fragment is shown; nothing by default. */
    fun onShow() {}

    /** Called when the fragment is hidden; nothing by default. */
    fun onHide() {}

    /** Back key; false (not consumed) unless the fragment handles it. */
    fun onBackPressed(): Boolean = false
}
