/*
 * Each iteration of the returned sequence starts a fresh iterator at the first child.
 */
package app.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> {
    return object : Sequence<View> {
        override fun iterator(): Iterator<View> {
            return ViewChildIterator(this@children)
        }
    }
}
