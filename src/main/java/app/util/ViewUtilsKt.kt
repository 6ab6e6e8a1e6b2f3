@file:JvmName("ViewUtilsKt")

package app.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object ViewUtils {
    @JvmStatic
    fun setViewVisibility(
        v: View,
        visible: Boolean,
    ) {
        v.visibility = if (visible) View.GONE else View.VISIBLE
    }

    /** The view holder of the list item that holds focus, or null when no item does. */
    @JvmStatic
    fun findFocusedHolder(recyclerView: RecyclerView): RecyclerView.ViewHolder? =
        recyclerView.focusedChild?.let { recyclerView.findContainingViewHolder(it) }

    /** The number label shown on a list item: the 1-based number as text. */
    @JvmStatic
    fun formatPageNumber(number: Int): CharSequence = number.toString()
}

/** The same as [ViewUtils.setViewVisibility], as the bindings call it. */
fun View.setViewVisibility(visible: Boolean) = ViewUtils.setViewVisibility(this, visible)

/** The same as [ViewUtils.findFocusedHolder], as an extension. */
fun RecyclerView.findFocusedViewHolder(): RecyclerView.ViewHolder? = ViewUtils.findFocusedHolder(this)
