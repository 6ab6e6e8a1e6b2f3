package dux

import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import io.reactivex.rxjava3.core.Observable

/**
 * Shows, updates and clears the result-screen fragments of the dux container activity.
 * [T] is the fragment type the controller hands out.
 */
interface DuxController<T> {

    /** The last fragment when it is a dux fragment, else null. */
    val topFragment: T?

    /** True while a fragment show/hide animation is running. */
    val isAnimating: Boolean

    fun hasFragments(): Boolean

    /** Removes the first fragment of [templateId] and shows the one below. */
    fun close(templateId: String)

    /** Removes the fragment of [templateId] and its parent fragments. */
    fun closeWithParent(templateId: String)

    /** Removes every fragment but a search fragment on top, which is hidden. */
    fun clearAllExceptSearch()

    /** Removes every fragment. */
    fun clearAll()

    /** The topmost dux fragment matching [predicate]. */
    fun findTopFragment(predicate: (T) -> Boolean): T?

    /** Shows the top fragment if it is hidden. */
    fun showTop()

    fun update(updateInfo: RendererInfo.Update)

    fun render(newRenderInfo: RendererInfo.Render)

    /** Whether any fragment exists, without repeats. */
    fun observeExist(): Observable<Boolean>

    /** Emits the current existence to [observeExist]. */
    fun updateExistence()
}
