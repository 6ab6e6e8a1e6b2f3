/*
 * Base for service models that observe a lifecycle: ON_DESTROY completes clearSignal, which
 * untilCleared hands out so subclasses can end their Rx chains.
 */
package com.skt.aidev.nugustb.service.model

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.subjects.CompletableSubject

abstract class NuguServiceBaseModel : LifecycleObserver {
    val clearSignal: CompletableSubject = CompletableSubject.create()

    // Completes when the model is destroyed.
    fun untilCleared(): Completable = clearSignal

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        clearSignal.onComplete()
    }
}
