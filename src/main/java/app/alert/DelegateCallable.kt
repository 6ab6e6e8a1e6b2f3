/*
 * Returns the delegate player's isPlaying at call time, so a Single built from it reads the value
 * on subscription.
 */
package app.alert

import java.util.concurrent.Callable

class DelegateCallable(delegate: NuguAlertDelegate) : Callable<Any> {
    val delegate : NuguAlertDelegate
    
    init {
        this.delegate = delegate
    }

    @Throws(Exception::class)
    override fun call() : Any? {
        return this.delegate.alertPlayer.isPlaying
    }
}
