/*
 * Spaces chips horizontally inside the chips list.
 */
package app.chips

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aidev.nugustb.R
import com.skt.nugu.sdk.platform.android.ux.widget.NuguChipsView

class ChipsItemDecoration(val chipsView: NuguChipsView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The first position gets no offset and middle items get a left margin; the last also gets
        // a right margin. A single chip matches position 0 first, so it gets no margin at all.
        when (parent.getChildAdapterPosition(view)) {
            0 -> { // first item
            }
            state.itemCount - 1 -> { // last item
                outRect.left = chipsView.resources.getDimension(R.dimen.chips_item_margin).toInt()
                outRect.right = chipsView.resources.getDimension(R.dimen.chips_item_margin).toInt()
            }
            else -> {
                outRect.left = view.context.resources.getDimension(R.dimen.chips_item_margin).toInt()

            }
        }
    }
}
