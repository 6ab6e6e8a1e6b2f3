/*
 * Runs when a Single is subscribed and binds to the delegation session service in the package
 * named by appId, giving a DelegationServiceConnection the controller, appId and emitter. If
 * bindService returns false, the Single fails at once with IllegalStateException.
 */
package com.skt.aidev.nugu.connect

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.clipboard.DelegationSession

class DelegationServiceSubscriber(
    private val controller: NuguDelegationControllerImpl,
    private val appId: String
) : SingleOnSubscribe<DelegationSession> {

    override fun subscribe(emitter: SingleEmitter<DelegationSession>) {
        val serviceIntent = Intent("com.skt.aidev.nugu.delegate.INuguDelegationSession")
        val resolveInfo = controller.application.packageManager.resolveService(serviceIntent, PackageManager.GET_META_DATA)
        // When a service resolves for the action, the intent is pinned to that class name in the
        // appId package; otherwise only the action is set.
        if (resolveInfo != null)
            serviceIntent.setClassName(appId, resolveInfo.serviceInfo.name)

        val bound = controller.application.bindService(
            serviceIntent, DelegationServiceConnection(controller, appId, emitter),
            Context.BIND_AUTO_CREATE
        )
        if (!bound)
            emitter.onError(IllegalStateException("Unable to bind delegation service for $appId"))
    }
}
