package app.paging

/** Hears a pager's page moves: a page selected (snapped to) and a page changed (scrolled to). */
interface PageListener {
    fun onPageSelected(index: Int)

    fun onPageChanged(index: Int)
}
