/*
 * Runnable whose run either updates the display token from the SearchFragment's search item at
 * index (kind 0) or tells every listener of a PageHolder that index paused.
 */
package app.display

import app.audio3.AudioEventListener
import app.page.PageHolder
import search.SearchFragment

class DeferredTask(
    private val target: Any,
    private val index: Int,
    private val kind: Int,
) : Runnable {

    override fun run() {
        // Any kind other than 0 takes the PageHolder branch; a target of the other type makes the
        // cast throw ClassCastException.
        when (kind) {
            0 -> {
                target as SearchFragment

                val index = index
                val item = target.viewModel.getSearchItem(index)

                item?.let {
                    target.getDisplayContextRepository().updateToken(it.getToken())
                }
            }
            else -> {
                target as PageHolder

                for (listener in target.listeners as List<AudioEventListener>) {
                    listener.onPaused(index)
                }
            }
        }
    }
}
