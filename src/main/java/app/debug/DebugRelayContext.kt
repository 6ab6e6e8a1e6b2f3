/*
 * Holds the client manager, plus a single new-thread scheduler and a disposable container that
 * relayed debug commands share; both are created only on first access.
 */
package app.debug

import app.clientmanager.NuguClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DebugRelayContext(val clientManager:NuguClient) {
    internal val scheduler by lazy { Schedulers.newThread() }

    /** The scheduler the relayed text commands run on. */
    val commandScheduler get() = scheduler
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
}
