package app.display

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList

/** A list item as the aligner measures and numbers it. */
typealias ListItem = DisplayItem

/**
 * Lays out a search list's items: aligns them by width, numbers them per page and follows the
 * focused holder.
 */
interface Aligner {
    fun recycle(holder: RecyclerView.ViewHolder)

    /** A bound (or, with null, a recycled) holder at [itemPosition]; the position defaults to 0. */
    fun bindItem(holderRef: RecyclerView.ViewHolder?, itemPosition: Int = 0)

    fun renderItems(items: List<ListItem>, renderTextView: TextView?)

    fun clear()

    fun setSearchList(searchList: SearchList)
}

/** The type's string, read the way the aligner reads it. */
fun SearchList.Item.Type.getType(): String = type
