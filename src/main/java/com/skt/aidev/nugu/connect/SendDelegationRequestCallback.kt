/*
 * Translates the outcome of a delegation request into calls on the client's listener, mapping
 * TIMEOUT and UNKNOWN errors to the matching RequestErrorParcel values. With a null listener
 * nothing is reported.
 */
package com.skt.aidev.nugu.connect

import com.skt.aidev.nugu.parcel.RequestErrorParcel
import delegation.DelegationAgent
import nugu.proxy.listener.NuguDelegationRequestListener

class SendDelegationRequestCallback(
    private val listener: NuguDelegationRequestListener?
) : DelegationAgent.DelegationCallback {
    override fun onSuccess() {
        listener?.onSuccess()
    }

    override fun onError(error: DelegationAgent.DelegationErrorType) {
        // Error types other than TIMEOUT and UNKNOWN fall into the empty branch, so the listener
        // receives neither success nor error for them.
        when (error) {
            DelegationAgent.DelegationErrorType.TIMEOUT -> {
                listener?.onError(RequestErrorParcel.TIMEOUT)
            }
            DelegationAgent.DelegationErrorType.UNKNOWN -> {
                listener?.onError(RequestErrorParcel.UNKNOWN)
            }
            else -> {
                // NO-OP
            }
        }
    }
}
