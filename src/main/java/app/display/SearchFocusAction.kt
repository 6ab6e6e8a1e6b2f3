/*
 * Reacts to a focus change on a list item view, which arrives paired with the pager's scroll
 * state. When the view has focus, it schedules two main-thread tasks: a token update for the
 * mapped visible range and a deferred task for the holder's position. It then rebinds the aligner
 * to the holder at the scroll state's position and stores the focused index and its sequence text
 * in the view model. When focus is lost, it clears the title and hint and unbinds the aligner.
 */
package app.display

import search.SearchFragment
import android.view.View
import app.logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.util.RecyclerViewUtils

class SearchFocusAction(private val fragment: SearchFragment) : (Pair<View, SearchListPager.ScrollState>) -> Unit {
    override fun invoke(pair: Pair<View, SearchListPager.ScrollState>) {
        val view = pair.first
        val scrollState = pair.second

        // Post message 12 with the search thumbnail tag to the image loader's dispatcher handler
        val p = fragment.picasso
        val imageUrl = "search_thumb_url"
        val stub = p.e.h
        stub.sendMessage(stub.obtainMessage(12, imageUrl))

        if (view.hasFocus()) {
            fragment.binding?.recyclerView?.let { recyclerView ->
                RecyclerViewUtils.getLinearLayoutManager(recyclerView)?.let {
                    val range = fragment.layoutManagerPositionMapper(it)
                    range?.let {
                        val (firstPosition, visibleCount) = range
                        AndroidSchedulers.mainThread().scheduleDirect(ItemTokenUpdateTask(fragment, firstPosition, visibleCount))
                    }
                }
                recyclerView.findContainingViewHolder(view)?.let { holder ->
                    val position = holder.adapterPosition
                    AndroidSchedulers.mainThread().scheduleDirect(
                        DeferredTask(fragment, position, 0)
                    )
                    fragment.aligner.recycle(holder)
                    fragment.aligner.bindItem(holder, scrollState.position)
                    val viewModel = fragment.viewModel
                    val index = holder.adapterPosition
                    // A -1 position means the holder is not bound to an adapter position. The
                    // upper check skips indexes past the list: with 5 items getLastIndex is 4, so
                    // index 5 is ignored.
                    if (index != -1) {
                        if (index <= viewModel.getLastIndex()) {
                            viewModel.focusedIndex = index

                            viewModel.getSearchItem(index)
                                ?.focusableIndex
                                ?.toInt()
                                ?.let {
                                    viewModel.mutableSequence.setValue(it.toString())
                                }
                        }
                    }
                } ?: kotlin.run {
                    // Reached when the view sits in no holder of the list; the view model is left
                    // unchanged.
                    Logger.LogRoot.warn(
                        "[observeFocusChange] failed to set title, holder is null"
                    )
                }
            }
        } else {
            val viewModel = fragment.viewModel
            viewModel.setTitleHtml("")
            viewModel.setHint("")
            fragment.aligner.bindItem(null)
        }
    }
}
