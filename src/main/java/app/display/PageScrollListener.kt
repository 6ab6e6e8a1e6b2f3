package app.display

import androidx.recyclerview.widget.RecyclerView

/**
 * Internal class that handles scroll state changes for search list pages.
 * Manages scroll state tracking and emits scroll state updates through an Observer.
 */
internal class PageScrollListener(
    private val pager: SearchListPager
) : RecyclerView.OnScrollListener() {

    /**
     * Handles changes in scroll state.
     * Updates the pager's scroll state and emits scroll state information.
     *
     * @param recyclerView The RecyclerView being scrolled
     * @param newState The new scroll state (SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING, or SCROLL_STATE_SETTLING)
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // A lastDirection of 2 tests forward scrolling (1); any other value tests backward (-1).
        // The branches differ only in order: while the list can still scroll, observers get the
        // event before scrollState changes, and at the end scrollState is set first.
        if(recyclerView.canScrollHorizontally(if(pager.lastDirection.get() == 2) 1 else -1)) {
            pager.scrollStateEvents.onNext(SearchListPager.ScrollState(newState, pager.lastDirection.get()))
            pager.scrollState = newState
        } else {
            pager.scrollState = newState
            pager.scrollStateEvents.onNext(SearchListPager.ScrollState(newState, pager.lastDirection.get()))
        }
    }
}
