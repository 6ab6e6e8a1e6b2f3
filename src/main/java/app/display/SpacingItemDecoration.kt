/*
 * Spaces items horizontally by the horizontalSpace margin and stretches the last item's right
 * offset over what remains of the row. rowWidth builds up across getItemOffsets calls and is reset
 * on focus change, at the last item, and by callers. setIndex and setCount store the left and
 * right paddings, and setBusy turns the stretch off.
 */
package app.display

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    marginMap: Map<String, Int>,
    vm: SearchViewModel
) : RecyclerView.ItemDecoration(), DisplayItemListener, DisplayListener {
    val viewModel: SearchViewModel = vm
    /**
     * Without a horizontalSpace entry, items get no spacing.
     */
    val itemSpacing: Int = marginMap["horizontalSpace"] ?: 0
    var rowWidth = 0
    var fillParent = false
    var leftPadding = 0
    var rightPadding = 0

    override fun onFocusChanged(itemIndex: Int) {
        rowWidth = 0
    }

    override fun setBusy(busy: Boolean) {
        fillParent = busy
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildViewHolder(view).adapterPosition
        val layoutManager = parent.layoutManager
        if (position < 0 || layoutManager == null) {
            super.getItemOffsets(outRect, view, parent, state)
            return
        }

        val itemCount = state.itemCount
        // A view that is not yet measured has width 0, so the width from its layout params is used
        // instead.
        val itemWidth = if (view.width > 0) view.width else view.layoutParams.width
        if (viewModel.lastItemIndex() == position && viewModel.getItem(position)?.isEdgeItemOf() == 2) {
            rowWidth = 0
        } else {
            rowWidth += itemWidth + itemSpacing
        }
        // The last item takes up the remaining width of the row on its right side
        val w = when {
            // Example: parent 1000, left padding 40, right padding 40 and rowWidth 700 give a
            // right offset of 220. A negative result falls back to parent width minus left padding
            // minus item width.
            fillParent || position != itemCount - 1 -> 0
            else -> (parent.width - leftPadding - rowWidth - rightPadding)
                .let { if (it >= 0) it else parent.width - leftPadding - itemWidth }
                .also { rowWidth = 0 }
        }

        // The first item is offset by the left padding instead of the item spacing.
        if (position == 0) {
            outRect.left = leftPadding
            outRect.right = w
            outRect.top = 0
        } else {
            outRect.left = itemSpacing
            outRect.right = w
            outRect.top = 0
        }
    }

    override fun setIndex(index: Int) {
        leftPadding = index
    }

    override fun setCount(count: Int) {
        rightPadding = count
    }
}
