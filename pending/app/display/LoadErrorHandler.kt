package app.display

import search.SearchFragment
import timber.log.Timber

class LoadErrorHandler( private val owner: SearchFragment) : (Throwable) -> Unit {

    /**
     * The error is logged, then clearDuxInternal() runs; nothing is rethrown.
     */
    override fun invoke(p: Throwable) {
        Timber.w(p)
        owner.clearDuxTemplate()
    }
}
