/*
 * Error callback that logs the throwable as a warning and then clears the fragment's dux template.
 */
package app.display

import search.SearchFragment
import app.logging.Logger
import timber.log.Timber

class LoadErrorHandler( private val owner: SearchFragment) : (Throwable) -> Unit {

    override fun invoke(p: Throwable) {
        Logger.w(p)
        owner.clearDuxTemplate()
    }
}
