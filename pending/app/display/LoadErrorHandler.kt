package app.display

import app.logging.Logger

class LoadErrorHandler( private val owner: SearchFragment) : (Throwable) -> Unit {

    /**
     * The error is logged, then clearDuxInternal() runs; nothing is rethrown.
     */
    override fun invoke(p: Throwable) {
        Logger.w(p)
        owner.clearDuxInternal()
    }
}
