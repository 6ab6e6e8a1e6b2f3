package app.alert4

/** The handler of other apps' requests ([app.globalkey.OtherAppRequestHandler]) as the dispatcher here names it. */
typealias OtherAppRequestHandler = app.globalkey.OtherAppRequestHandler

/** The watched pages' history, under the handler's shrunk field name (its fourth field, in constructor order). */
val OtherAppRequestHandler.d: app.watchstatus.PageHistory get() = watchStatusManager

/**
 * Drops the watched pages that pass [filter]. As with an "end" state request, a change of the page
 * watched now is published.
 */
fun app.watchstatus.PageHistory.c(filter: io.reactivex.rxjava3.functions.Predicate<String>) {
    synchronized(history) {
        val previousPage = getCurrentPage()
        history.removeIf { filter.test(it) }
        val currentPage = getCurrentPage()
        if (previousPage != currentPage) {
            eventPublisher.onNext(app.alert.payload.Optional.ofNullable(currentPage))
        }
    }
}
