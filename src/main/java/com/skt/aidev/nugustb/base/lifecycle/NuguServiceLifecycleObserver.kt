package com.skt.aidev.nugustb.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dux.StatePredicate
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class NuguServiceLifecycleObserver : LifecycleObserver {

    /**
     * Only the two handlers below push into this, with ON_CREATE and ON_DESTROY.
     */
    val lifecycleSubject = PublishSubject.create<Lifecycle.Event>()

    /**
     * Built on lifecycleSubject filtered by StatePredicate.DESTROYED_LIFECYCLE.
     */
    fun awaitDestroy(): Completable {
        return lifecycleSubject
                .filter(StatePredicate.DESTROYED_LIFECYCLE)
                .take(1L)
                .ignoreElements()
    }

    /** The same completion, under the name the utterances manager and the screen-id source use. */
    fun destroyEvent(): Completable = awaitDestroy()

    /** The same completion, under the name the screen-id provider binds its subscription to. */
    fun observeLifecycle(): Completable = awaitDestroy()

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        Timber.d("onCreate")
        lifecycleSubject.onNext(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Timber.d("[onDestroy]")
        lifecycleSubject.onNext(Lifecycle.Event.ON_DESTROY)
    }

}
