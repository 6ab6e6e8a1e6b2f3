package search

import androidx.recyclerview.widget.RecyclerView
import app.display.SearchListPager
import app.display.SearchViewModel
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The search fragment's page controller: the app's [SearchListPager] under the name the fragment
 * builds, with the pager's scroll states handed on as this class's [ScrollState].
 */
class SnapPageControllerImpl private constructor(
    private val pager: SearchListPager
) : SnapPageController by pager {

    constructor(
        viewModel: SearchViewModel,
        listView: RecyclerView,
        pageSize: Int,
        aligner: Aligner,
        scrollStateSubject: Observer<ScrollState>
    ) : this(SearchListPager(viewModel, listView, pageSize, aligner, pagerStates(scrollStateSubject)))

    /** What hears each page move (the list's decoration and adapter). */
    val listeners: MutableList<ScrollListener> get() = pager.pageListeners

    /** The list's scroll [state] (a RecyclerView SCROLL_STATE_*) and the last paging [direction]. */
    class ScrollState(val state: Int, val direction: Int) {
        override fun equals(other: Any?): Boolean =
            other is ScrollState && other.state == state && other.direction == direction

        override fun hashCode(): Int = 31 * state + direction
    }

    /** What the fragment gathers before its view exists: the scroll states' subject and the page offset. */
    class Factory(val scrollStateSubject: PublishSubject<ScrollState>) {
        var pageSize: Int = 0
    }

    private companion object {
        /** The pager's scroll states, handed on to [subject] as [ScrollState]s. */
        fun pagerStates(subject: Observer<ScrollState>): Observer<SearchListPager.ScrollState> =
            PublishSubject.create<SearchListPager.ScrollState>().also { states ->
                states.map { ScrollState(it.position, it.direction) }.subscribe(subject)
            }
    }
}
