package app.display

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.skt.aidev.nugustb.R

/**
 * Internal class that handles the update of focus overlay elements.
 * Manages the positioning of the shadow view (focus indicator)
 * within the recycler view.
 */
internal class FocusOverlayUpdater(
    private val state: ItemAligner
) : (RecyclerView.ViewHolder) -> Unit {

    /**
     * Updates the focus overlay position and appearance.
     * Handles view positioning, sizing, and background updates based on the focused item.
     *
     * @param focusedViewHolder The RecyclerView ViewHolder that currently has focus
     */
    override fun invoke(focusedViewHolder: RecyclerView.ViewHolder) {
        val bounds = state.bounds
        // extras["x"] holds the shadow x from the previous call, and the shadow x is set from
        // bounds.offsetY, so equal values mean the shadow has not moved.
        val sameFocusView = state.extras["x"] == bounds.offsetY
        val samePosition = state.extras["position"] == focusedViewHolder.adapterPosition

        // the shadow already sits on the same item: only restore the focus background
        if (sameFocusView && samePosition) {
            // If the shadow is hidden, the early return is skipped and the code falls through, so
            // the shadow is placed and shown again.
            if(state.shadowView.visibility == View.VISIBLE) {
                if(state.focusStrokeMap[focusedViewHolder.itemViewType] == true){
                    if(focusedViewHolder.itemView.background == null) {
                        focusedViewHolder.itemView.setBackgroundResource(R.drawable.bg_search_focused)
                    }
                }
                return
            }
        }

        val itemView = focusedViewHolder.itemView
        if(state.focusStrokeMap[focusedViewHolder.itemViewType] == true){
            itemView.setBackgroundResource(R.drawable.bg_search_focused)
        }

        // move shadow view to the focused item view
        with(state.shadowView) {
            x = bounds.offsetY
            y = bounds.scale

            // An offsetX of -1F keeps the current layout size; otherwise offsetX scales the item
            // width, e.g. a 300px item with 1.2 gives a 360px shadow.
            if(bounds.offsetX != -1F) {
                val params = layoutParams
                params?.run {
                    val focusedWidth = itemView.width

                    // change width for Card Item
                    width = ((focusedWidth * bounds.offsetX).toInt())

                    // The height is always 1.475 times the item height, e.g. a 200px item gives a
                    // 295px shadow.
                    height = ((itemView.height * 1.475f).toInt())
                }
                layoutParams = params
            }

            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
        }

        // These values are stored for the same-item check at the start of the next call.
        state.extras["x"] = state.shadowView.x
        state.extras["position"] = focusedViewHolder.adapterPosition

        val item = state.viewModel.getSearchItem(focusedViewHolder.adapterPosition)
        // A missing item stores an empty category, so the key never keeps a value from an earlier
        // item.
        val category = item?.easyTypeCategory ?: ""
        state.extras["category"] = category
    }
}
