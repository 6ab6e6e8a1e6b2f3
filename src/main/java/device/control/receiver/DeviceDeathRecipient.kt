/*
 * Runs when the bound service's process dies and reports this to the owner's current callback
 * through onServiceDisconnected. A RemoteException from the callback is logged, not thrown.
 */
package device.control.receiver

import android.os.IBinder
import android.os.RemoteException
import android.util.Log

class DeviceDeathRecipient(val owner : DeviceControlConnector) : IBinder.DeathRecipient {
    override fun binderDied() {
        owner.callback?.let {
            try {
                Log.i(owner.tag, "[notifyServiceDied]")
                it.onServiceDisconnected()
            } catch (e : RemoteException) {
                Log.e(owner.tag, "notifyServiceDied : $e")
            }
        }
    }
}
