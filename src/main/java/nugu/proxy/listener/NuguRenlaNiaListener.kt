package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The callback through which a client app follows the voice overlay: each chrome state change as its integer.
 */
interface NuguRenlaNiaListener : IInterface {
    fun onStateChanged(state: Int)

    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [Proxy] over the binder.
     */
    abstract class NuguRenlaNiaListenerStub : Binder(), NuguRenlaNiaListener {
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
                TRANSACTION_0 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onStateChanged(data.readInt())
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class Proxy(private val remote: IBinder) : NuguRenlaNiaListener {
            override fun asBinder(): IBinder = remote

            override fun onStateChanged(state: Int) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(state)
                    remote.transact(TRANSACTION_0, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguRenlaNiaListener"
            const val TRANSACTION_0 = IBinder.FIRST_CALL_TRANSACTION + 0

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): NuguRenlaNiaListener? {
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is NuguRenlaNiaListener) local else Proxy(obj)
            }
        }
    }
}
