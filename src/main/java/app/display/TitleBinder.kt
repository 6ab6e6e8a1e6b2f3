package app.display

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Internal class that handles the binding of title data to UI elements.
 * Updates title text, layout position, and image content when focus changes.
 */
internal class TitleBinder(
    private val state: ItemAligner
) : (RecyclerView.ViewHolder) -> Unit {

    /**
     * Updates the title view with data from the focused item.
     * Handles title text, position, and optional image content.
     *
     * @param focusedViewHolder The RecyclerView ViewHolder that currently has focus
     */
    override fun invoke(focusedViewHolder: RecyclerView.ViewHolder) {
        val offset = state.pivot
        val item = state.viewModel.getSearchItem(focusedViewHolder.adapterPosition)

        (state.titleView).x = offset.pivotX + offset.pivotY

        // A non-positive gravity leaves the current max width, and equal values are skipped so the
        // view is not laid out again for nothing.
        if(offset.gravity > 0 && offset.gravity != (state.titleView).maxWidth) {
            (state.titleView).maxWidth = offset.gravity
        }

        // A missing item gives an empty title rather than keeping the previous one.
        state.viewModel.setTitleHtml(item?.titleText ?: "")
        // set image url to hint string
        state.viewModel.setHint(item?.titleImageIcon?.firstSource?.url ?: "")

        // pivotY doubles as the image width; a value of zero or less keeps the width from the
        // layout.
        if(offset.pivotY > 0) {
            state.imageView.layoutParams.width = offset.pivotY.toInt()
        }

        // The image is moved left by its right margin, e.g. pivotX 100 and margin 8 put it at 92.
        // Layout params that are not margin params count as 0.
        state.imageView.x = offset.pivotX - ((state.imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
    }
}
