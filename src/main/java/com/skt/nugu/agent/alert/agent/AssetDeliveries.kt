package com.skt.nugu.agent.alert.agent

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The alert agent's DeliveryAlertAsset deliveries as they end, each by the key of its directive
 * (directive.HeaderUtils.key of the header): whoever waits for an asset hears when its delivery
 * is done.
 */
class AssetDeliveries {
    private val finished = PublishSubject.create<String>()

    /** The delivery [key] is done (its asset stored, or the failure handled). */
    fun finish(key: String) {
        finished.onNext(key)
    }

    /** The keys of the deliveries that end from now on. */
    fun observeFinished(): Observable<String> = finished.hide()
}
