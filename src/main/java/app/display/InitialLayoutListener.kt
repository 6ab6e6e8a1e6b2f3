/*
 * Runs one-time setup after the list's first layout. It tells the fragment the layout is ready
 * and, for a RecyclerView, takes focus and scrolls to the first element of the range the fragment
 * maps from its linear layout manager. If renderOnLayout is set and the fragment has a renderer,
 * it also attaches that renderer to the client manager. A missing layout manager, range or
 * renderer skips that step.
 */
package app.display

import search.SearchFragment
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.RecyclerViewUtils

class InitialLayoutListener(
    private val fragment: SearchFragment,
    private val renderOnLayout: Boolean
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing the listener first keeps later layout passes from repeating this setup.
        view.removeOnLayoutChangeListener(this)

        fragment.onListLayoutReady()
        if (view is RecyclerView) {
            view.requestFocusFromTouch()
            RecyclerViewUtils.getLinearLayoutManager(view)
                ?.let {
                    fragment.layoutManagerPositionMapper(it)?.let { range ->
                        RecyclerViewUtils.scrollToPosition(view, range.first)
                    }
                }
        }

        if (renderOnLayout) {
            fragment.renderer?.let {
                fragment.getClientManager().attachRenderer(it, fragment.stbDisplayController)
            }
        }
    }
}
