/*
 * Clears the owner's sessionPair when the remote binder process dies.
 */
package com.skt.aidev.nugu.connect

import android.os.IBinder

class DelegationDeathRecipient(val owner: NuguDelegationControllerImpl) : IBinder.DeathRecipient {
    override fun binderDied() {
        owner.sessionPair = null
    }
}
