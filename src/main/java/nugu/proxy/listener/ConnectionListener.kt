package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The callback a client app gives when it connects or registers: told when the session is connected (with the
 * client token), when the service goes away, and of a refused registration (the error code as text).
 */
interface ConnectionListener : IInterface {
    fun onConnected(token: IBinder?)
    fun onServiceDisconnected()
    fun onError(error: String)

    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [Proxy] over the binder.
     */
    abstract class NuguSessionListenerStub : Binder(), ConnectionListener {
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
                    onConnected(data.readStrongBinder())
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onServiceDisconnected()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_2 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class Proxy(private val remote: IBinder) : ConnectionListener {
            override fun asBinder(): IBinder = remote

            override fun onConnected(token: IBinder?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeStrongBinder(token)
                    remote.transact(TRANSACTION_0, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onServiceDisconnected() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote.transact(TRANSACTION_1, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onError(error: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(error)
                    remote.transact(TRANSACTION_2, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguSessionListener"
            const val TRANSACTION_0 = IBinder.FIRST_CALL_TRANSACTION + 0
            const val TRANSACTION_1 = IBinder.FIRST_CALL_TRANSACTION + 1
            const val TRANSACTION_2 = IBinder.FIRST_CALL_TRANSACTION + 2

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): ConnectionListener? {
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is ConnectionListener) local else Proxy(obj)
            }
        }
    }
}
