/*
 * Implements the delegation session served over Binder through one shared instance. getStatus
 * reads ClipboardHolder only while the service held in DelegationServiceHolder answers a ping;
 * handleDirective logs its arguments and always returns false.
 */
package app.clipboard

import android.util.Log
import app.delegation.DelegationServiceHolder

class DelegationSessionImpl : DelegationSession.DelegationSessionStub() {


    companion object {

        /**
         * Created once when the class loads; callers share this one object.
         */
        @JvmField
        val instance  = DelegationSessionImpl()

        @JvmField
        val tag:String = "NuguDelegationSession(2.1.1)"
    }

    override fun handleDirective(playServiceId: String, directive: String): Boolean {
        Log.d(tag, "[handleDirective] playServiceId : $playServiceId / directive : $directive")
        try{
            Log.e(tag, "Delegator is null" )
        } catch( e : Exception) {
            Log.e(tag, e.message!!)
        }
        return false
    }

    /**
     * Returns an empty string, not null, when the service is unreachable.
     */
    override fun getStatus()  :String {
        if(isServiceConnected()){
            val status = ClipboardHolder.value.get()
            Log.d("NuguDelegationStatus(2.1.1)","[getStatus] status : $status")
            Log.d(tag, "[provideStatus] status : $status")
            return status
        }
        return ""
    }

    fun isServiceConnected(): Boolean {
        val service = DelegationServiceHolder.service
        // pingBinder returns false once the process hosting the binder has died, so a stale
        // reference reads as disconnected.
        var connected = if(service == null) false else service.asBinder().pingBinder()
        Log.d(tag, "isServiceConnected = $connected")
        return connected
    }

}
