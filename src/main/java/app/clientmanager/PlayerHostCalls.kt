package app.clientmanager

import app.beep.PlayerHost
import io.reactivex.rxjava3.core.Completable

/** Plays the local prompt [resourceId], under the name the client manager calls: completes when it ends. */
fun PlayerHost.startWithResourceId(resourceId: Int): Completable = getStreamFlow(resourceId)
