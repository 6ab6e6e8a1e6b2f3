package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The error callback a client app registers with the proxy. The service keeps it per client binder; it
 * declares no call of its own.
 */
interface NuguErrorListener : IInterface {
    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [Proxy] over the binder.
     */
    abstract class NuguErrorListenerStub : Binder(), NuguErrorListener {
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class Proxy(private val remote: IBinder) : NuguErrorListener {
            override fun asBinder(): IBinder = remote
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguErrorListener"

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): NuguErrorListener? {
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is NuguErrorListener) local else Proxy(obj)
            }
        }
    }
}
