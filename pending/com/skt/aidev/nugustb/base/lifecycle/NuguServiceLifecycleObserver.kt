package com.skt.aidev.nugustb.base.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.dux.StatePredicate
import ih.h0_2
import vh.c
import wg.a_2

class NuguServiceLifecycleObserver : LifecycleObserver {

    /**
     * Only the two handlers below push into this, with ON_CREATE and ON_DESTROY.
     */
    val lifecycleSubject = c<Lifecycle.Event>()

    /**
     * Built on lifecycleSubject filtered by StatePredicate.DESTROYED_LIFECYCLE.
     */
    fun awaitDestroy(): a_2 {
        return h0_2(
            lifecycleSubject
                .t(StatePredicate.DESTROYED_LIFECYCLE)
                .V(1L)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        jj.a_2.d.a("onCreate")
        lifecycleSubject.e(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        jj.a_2.d.a("[onDestroy]")
        lifecycleSubject.e(Lifecycle.Event.ON_DESTROY)
    }

}
