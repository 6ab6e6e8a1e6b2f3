package app.watchstatus

import app.alert.payload.Optional
import java.util.Stack
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Observable

class PageHistory(
    val gson: com.google.gson.Gson
) {
    // Stack that holds each item at most once; pushing an existing item moves it to the top
    class PageStack : Stack<String>() {
        fun pushUnique(item: String) : String {
            remove(item)
            return super.push(item)
        }

        override fun contains(item: String) = super.contains(item)
        override fun indexOf(item: String) = super.indexOf(item)
        override fun lastIndexOf(item: String) = super.lastIndexOf(item)
        /**
         * push is overridden as well, so plain push calls follow the same uniqueness rule as
         * pushUnique.
         */
        override fun push(item: String): String {
            remove(item)
            return super.push(item)
        }
        override fun remove(item: String) = super.remove(item)

        /** Adding follows the same uniqueness rule: an item already held moves to the top. */
        override fun add(element: String): Boolean {
            remove(element)
            return super.add(element)
        }
    }

    private val subject = PublishSubject.create<Optional<String>>()

    val history = PageStack()

    /**
     * Returns null on an empty history instead of letting peek throw EmptyStackException.
     */
    fun currentPage(): String? = if (history.isEmpty()) null else history.peek()

    /** The page shown now, under the name the other-app request handler reads it by. */
    fun getCurrentPage(): String? = currentPage()

    /** The shown page as it changes, for the screen id. */
    val watchStatusSubject: Observable<Optional<String>> get() = subject

    /** Where a change of the shown page is published, to [watchStatusSubject]. */
    val eventPublisher: PublishSubject<Optional<String>> get() = subject
}
