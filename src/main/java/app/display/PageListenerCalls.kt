package app.display

import app.audio3.AudioEventListener
import app.paging.PageListener

// The page tasks walk PageHolder.listeners under the audio listener type; the page moves go to the
// listeners that follow pages.

/** Tells this listener, when it follows pages, that page [index] was selected. */
fun AudioEventListener.onPageSelected(index: Int) {
    (this as? PageListener)?.onPageSelected(index)
}

/** Tells this listener, when it follows pages, that the pager moved to page [index]. */
fun AudioEventListener.onPageChanged(index: Int) {
    (this as? PageListener)?.onPageChanged(index)
}
