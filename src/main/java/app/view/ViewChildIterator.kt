/*
 * Reads children by live index, so changes to the group between calls shift what comes next.
 */
package app.view

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val group: ViewGroup) : Iterator<View>, MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        return group.getChildAt(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Steps back first, so the next call returns the child that slid into the removed slot.
        group.removeViewAt(--index)
    }
}
