/*
 * Subclass of the pjsua2 Endpoint that keeps the handle from the latest transport-state callback,
 * registers calling non-main threads with the native library, and asks the library to restart
 * listeners after an IP change. The shared instance in the companion is created and cleared by
 * PJSIPManager.
 */
package com.skt.nrtc.pjsip.manager

import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.ThreadCheckUtil

import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.IpChangeParam
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SWIGTYPE_p_void

class PJSIPEndPoint : Endpoint() {

    private var TAG = "SIPCALL_ENGINE:3.1.41 PJSIPEndPoint"

    /**
     * Overwritten on every transport-state callback, and null until the first one arrives or when
     * the callback passes null.
     */
    var transportHandle: SWIGTYPE_p_void? = null

    companion object {

        var instance: PJSIPEndPoint? = null
    }

    override fun onTransportState(prm: OnTransportStateParam?) {
        transportHandle = prm?.hnd
        super.onTransportState(prm)
    }
    /**
     * Main-thread calls do nothing, and a thread already registered is not registered twice. Any
     * failure is only logged, including the NullPointerException when the shared instance is null.
     */
    fun registerThread() {
        if (!ThreadCheckUtil.isMainThread()) {
            try {
                if (!instance!!.libIsThreadRegistered()) {
                    instance!!.libRegisterThread(Thread.currentThread().name)
                }
            } catch (ex: Exception) {
                CallLog.LOGE(TAG, "libRegisterThread Fail!!! ${ex.message}")
            }
        }
    }

    @Throws(Exception::class)
    fun ipChangedHandling() {
        // Listeners are restarted with a delay of 10. Errors from handleIpChange reach the caller.
        val param: IpChangeParam = IpChangeParam()
        param.restartListener = true;
        param.restartLisDelay = 10L;
        handleIpChange(param)
    }
}
