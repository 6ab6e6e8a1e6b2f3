package com.skt.nugu.agent.alert.agent

import app.alert.NuguAlertPlayer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Supplier

/**
 * The alert player's audio-event step, deferred: each subscription publishes [event] on the
 * player's audio events ([AlertTask] kind [kind], 1) and emits once it is done.
 */
@Suppress("UNCHECKED_CAST")
fun AlertPlayerCallback(player: NuguAlertPlayer, event: Pair<*, *>, kind: Int): Supplier<Observable<Any>> =
    Supplier { Observable.fromCallable(AlertTask(player, event, kind) as java.util.concurrent.Callable<Any>) }
