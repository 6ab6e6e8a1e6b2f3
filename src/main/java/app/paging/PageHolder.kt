package app.paging

/** A pager that keeps the listeners told, in list order, when its page is selected, changed or paused. */
interface PageHolder {
    val listeners: List<Any?>
}
