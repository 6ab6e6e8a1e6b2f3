package app.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Layout-manager and position helpers for the list screens' RecyclerViews. */
object RecyclerViewUtils {
    /** The list's layout manager when it is a [LinearLayoutManager], else null. */
    @JvmStatic
    fun getLinearLayoutManager(recyclerView: RecyclerView): LinearLayoutManager? =
        recyclerView.layoutManager as? LinearLayoutManager

    /**
     * Makes [position] the current item: scrolls it into view and gives focus to its item view.
     * Focus is given only when the item already has a laid-out view holder.
     */
    @JvmStatic
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
        recyclerView.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
    }
}

/** The same as [RecyclerViewUtils.getLinearLayoutManager], as an extension. */
fun RecyclerView.findLinearLayoutManager(): LinearLayoutManager? = RecyclerViewUtils.getLinearLayoutManager(this)
