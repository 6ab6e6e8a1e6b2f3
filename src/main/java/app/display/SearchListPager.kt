package app.display

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.RecyclerViewUtils
import app.log.Logger
import app.util.findFocusedViewHolder
import app.util.findLinearLayoutManager
import timber.log.Timber
import io.reactivex.rxjava3.core.Observer
import com.skt.aidev.nugustb.nugusdk.display.model.SearchList
import java.util.Stack
import java.util.concurrent.atomic.AtomicInteger

/**
 * Pager implementation for the search list that handles focus management and scrolling.
 * Manages the selection and navigation between items in a horizontal list view.
 *
 * @property presenter The view model that manages the search list data and presentation logic
 * @property recyclerView The RecyclerView that displays the search list items
 * @property pageOffset The horizontal offset for page scrolling
 * @property focusManager Manager responsible for handling focus states
 * @property scrollStateEvents Observable for tracking scroll state changes
 */
class SearchListPager(
    val presenter: SearchViewModel,
    val recyclerView: RecyclerView,
    private val pageOffset: Int,
    private val focusManager: Aligner,
    val scrollStateEvents: Observer<ScrollState>
) : SelectionState {

    /** List of registered focus change listeners */
    val pageListeners = mutableListOf<FocusListener>()

    /** Stack to track scroll positions for navigation */
    private val scrollPositionStack = Stack<Int>()

    /** Last direction of navigation (0: none, 1: backward, 2: forward) */
    val lastDirection = AtomicInteger(0)

    var pendingPage = AtomicInteger(0)

    /** Current scroll state of the recycler view */
    var scrollState: Int by FocusPendingProperty(RecyclerView.SCROLL_STATE_IDLE, this)

    /** Function to determine the target position for scrolling based on direction */
    private val findScrollTargetPosition: (LinearLayoutManager, Int) -> Int

    init {
        // Add scroll listener to handle scroll state changes
        recyclerView.addOnScrollListener(PageScrollListener(this))
        // VisibleIndexFunction picks the position that both paging and the edge checks in
        // updateState measure against.
        findScrollTargetPosition = VisibleIndexFunction
    }

    /**
     * Sets the selection state for navigation in the given direction.
     * Handles both scrolling and manual focus-based navigation.
     *
     * @param direction Navigation direction: 1 for backward/left, 2 for forward/right
     * @param doScroll When true, performs smooth scrolling; when false, handles manual navigation
     * @param mustUpdateFocus When true, ensures focus is properly scrolled into view
     */
    override fun setSelected(direction: Int, doScroll: Boolean, mustUpdateFocus: Boolean) {
        // Without a LinearLayoutManager, selection does nothing.
        val layoutManager = recyclerView.findLinearLayoutManager() ?: return
        val targetPosition = findScrollTargetPosition(layoutManager, direction)

        if(doScroll) {
            when {
                direction == 1 && !scrollPositionStack.isEmpty() -> {
                    val view = recyclerView.findViewHolderForAdapterPosition(targetPosition)?.itemView
                    // A backward page scrolls by the gap between the target view and the x pushed
                    // on the last forward move. A view that is not found counts as x 0.
                    val scrollAmount = (view?.x ?: 0f) - scrollPositionStack.pop()
                    recyclerView.smoothScrollBy(scrollAmount.toInt(), 0)
                }
                direction != 1 -> {
                    val view = recyclerView.findViewHolderForAdapterPosition(targetPosition)?.itemView
                    if(view == null) {
                        Logger.root.error("can't scroll Page, view: $view / pagingDirection: $direction")
                        return
                    }
                    // A forward page brings the target view to pageOffset, e.g. view x 900 and
                    // offset 60 scroll by 840.
                    val scrollAmount = view.x - pageOffset
                    recyclerView.smoothScrollBy(scrollAmount.toInt(), 0)
                }
                else -> Logger.root.warn("[snapPage] Can't scroll, scrollPositionStack is empty")
            }
        } else {
            // If the list is already at its end in this direction (-1 is left, 1 is right),
            // nothing changes and no page x is pushed.
            if(!recyclerView.canScrollHorizontally(if (direction == 1) -1 else 1)) return

            if (!recyclerView.hasFocus() && mustUpdateFocus) {
                // ensures that RecyclerView has focus.
                RecyclerViewUtils.scrollToPosition(recyclerView, presenter.focusedIndex)
            }

            val holder = recyclerView.findViewHolderForAdapterPosition(targetPosition) ?: run {
                Logger.root.error("[snapPage] Failed for position $targetPosition direction: $direction, shouldScroll: $doScroll")
                return
            }
            // Listeners are told before focus moves or the page state changes.
            pageListeners.forEach { it.onFocusChanged(direction) }

            if (direction == 2) {
                presenter.getSearchItem(recyclerView.findViewHolderForAdapterPosition(targetPosition + 1)?.adapterPosition ?: 0)
            }

            if (mustUpdateFocus) {
                RecyclerViewUtils.scrollToPosition(recyclerView,
                    computeTargetPosition(
                        direction,
                        targetPosition,
                        0,
                        presenter.lastIndex
                    )
                )
            }

            val list: SearchList? = presenter.searchList.value
            // A list that is not loaded yet is handled as page mode.
            if(list == null || list.isPageMode) {
                (holder as? ListSelectable)?.update(direction)

                // This is the neighbour one step further in the move direction; its isSelectable
                // call decides whether the edge item can be selected.
                val sidePosition = holder.adapterPosition + if(direction == 2) 1 else -1
                val sideHolderForAvailability: ListSelectable? =
                    recyclerView.findViewHolderForAdapterPosition(sidePosition) as? ListSelectable

                if(sideHolderForAvailability != null) {
                    // check last item is selectable
                    sideHolderForAvailability.isSelectable(direction)
                } else {
                    Logger.root.error("[handleEdgeItem] can't find sideHolder for sidePosition $sidePosition")
                }
            }

            val view = holder.itemView
            recyclerView.findLinearLayoutManager()

            // remember the page start so that a backward page move can return to it
            if(direction != 1) {
                scrollPositionStack.push(view.x.toInt())
            }
            // lastDirection is read by PageScrollListener to choose which scroll direction to
            // test.
            lastDirection.set(direction)
        }
    }

    /**
     * Checks if the navigation state can be changed in the given direction.
     * Handles focus management and selection state updates.
     *
     * @param direction Navigation direction: 1 for backward/left, 2 for forward/right
     * @param mustUpdateFocus When true, ensures focus is properly updated
     * @return true if the navigation is consumed by the pager
     */
    override fun isChecked(direction: Int, mustUpdateFocus: Boolean): Boolean = updateState(direction, mustUpdateFocus)

    fun updateState(direction: Int, mustUpdateFocus: Boolean): Boolean {
        // consume the navigation while the list is still scrolling
        if(scrollState != 0) return true

        // Without focus, focus is restored only when the caller asks for it; otherwise the key is
        // left to the caller.
        if (!recyclerView.hasFocus()) {
            if (!mustUpdateFocus) {
                return false
            }
            RecyclerViewUtils.scrollToPosition(recyclerView, presenter.focusedIndex)
        }
        val currentPosition = recyclerView.findFocusedViewHolder()?.adapterPosition ?: -1

        if (currentPosition == -1) {
            Logger.root.error("[controlList] Can't control list. currentPosition = $currentPosition, direction = $direction")
            return false
        }

        val lastIndex = presenter.lastIndex
        // This throws if the layout manager is not a LinearLayoutManager.
        val rightMostFocusableIndex: Int = findScrollTargetPosition(recyclerView.findLinearLayoutManager()!!, direction)

        // A backward edge needs a target above 0; a forward edge needs at least two items after
        // the target, so the last page never pages further.
        val isAtListEdge =
            (direction == 1 && currentPosition == rightMostFocusableIndex && rightMostFocusableIndex > 0)
                    || (direction != 1 && currentPosition == rightMostFocusableIndex && rightMostFocusableIndex + 1 < lastIndex)

        if (isAtListEdge) {
            // the focused item is at the edge of the current page, so move to the next page
            setSelected(direction, false, mustUpdateFocus)
            return false
        }

        var activeTarget: DisplayItem? = null
        var focusableIndex: Int? = null

        // count the unfocusable items to skip in the given direction
        run {
            val step = if (direction == 1) -1 else 1
            var index = currentPosition + step
            // focusableIndex ends as the number of unfocusable items in a row. It is raised at the
            // top of the next pass, so the last one still counts when the bounds check breaks.
            // Example: current 3, forward, items 4 and 5 unfocusable, gives 2, and the target is 3
            // + 2 + 1 = 6.
            while (true) {
                if (activeTarget?.isUnFocusable == true) {
                    focusableIndex = focusableIndex?.plus(1) ?: 1
                }
                if (
                    direction == 1 && index < 0 ||
                    direction == 2 && index > lastIndex
                ) break

                // find activeTarget from presenter position
                activeTarget = presenter.getSearchItem(index)

                // find next or prev activeTarget index
                index += step
                if (activeTarget?.isUnFocusable == true) continue
                else break
            }
        }

        val activePosition: Int =
            computeTargetPosition(direction, currentPosition, focusableIndex ?: 0, lastIndex)
        val edgeIndex =
            if (direction == 1) activePosition in 0 until rightMostFocusableIndex else activePosition > rightMostFocusableIndex
        var consumed = true

        // -1 means there is no valid target. An adjacent focusable item is left to the caller
        // (false); skipped items are scrolled here and consumed.
        if (activePosition != -1) {
            if (mustUpdateFocus) {
                RecyclerViewUtils.scrollToPosition(recyclerView, activePosition)
                consumed = false
            } else if ((focusableIndex ?: 0) > 0) {
                RecyclerViewUtils.scrollToPosition(recyclerView, activePosition)
            } else {
                // do nothing for normal adjacent items
                consumed = false
            }
        }

        // The focus overlay is rebound only when the move was handed back to the caller or items
        // were skipped.
        if (activePosition > -1 && (!consumed || (focusableIndex ?: 0) > 0)) {
            val targetViewHolder = recyclerView.findViewHolderForAdapterPosition(activePosition)
            focusManager.bindItem(targetViewHolder)
        }
        // A target past the visible page boundary also moves the page.
        if (edgeIndex) {
            setSelected(direction, false, mustUpdateFocus)
        }
        return consumed
    }

    /**
     * Clears the navigation history.
     * Typically called when resetting the pager state.
     */
    override fun clear() {
        scrollPositionStack.clear()
    }

    /**
     * Computes the target position for scrolling based on direction and constraints.
     *
     * @param direction Navigation direction: 1 for backward/left, 2 for forward/right
     * @param currentPosition Current focused position
     * @param offset Additional position offset (e.g., for unfocusable items)
     * @param maxIndex Maximum valid index in the list
     * @return The target position for scrolling, or -1 if no valid position exists
     */
    private fun computeTargetPosition(
        direction: Int,
        currentPosition: Int,
        offset: Int,
        maxIndex: Int
    ): Int {
        val items: Int
        if(direction == 1) {
            // Backward example: current 5 with offset 2 gives 2. Any result below 0, or above
            // maxIndex going forward, returns -1.
            items = currentPosition - offset - 1
            if(items < 0) return -1
        } else {
            items = currentPosition + offset + 1
            if(items > maxIndex) return -1
        }
        return items
    }

    /**
     * Represents the current scroll state of the pager.
     *
     * @property position The RecyclerView scroll state
     * @property direction Scroll direction (0: none, 1: backward, 2: forward)
     */
    class ScrollState(val position: Int, val direction: Int)

    /**
     * Holder class for tracking scroll states.
     * Used for managing scroll state observations.
     *
     * @param scrollStateObserver Observer for scroll state changes
     */
    class ScrollStateHolder(scrollStateObserver: Observer<ScrollState>){
        val observer: Observer<ScrollState> = scrollStateObserver

        @JvmField
        var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    }
}
