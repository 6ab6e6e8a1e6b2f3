package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.skt.aidev.nugu.parcel.RequestErrorParcel

/**
 * The callback for one delegation request from a client app: success, or the error as a [RequestErrorParcel].
 */
interface NuguDelegationRequestListener : IInterface {
    fun onSuccess()
    fun onError(error: RequestErrorParcel)

    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [NuguDelegationRequestListenerProxy] over the binder.
     */
    abstract class NuguDelegationRequestListenerStub : Binder(), NuguDelegationRequestListener {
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
                    onSuccess()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // The proxy writes 1 before a parcelable to mark it present; that int is skipped here.
                    onError(RequestErrorParcel.CREATOR.createFromParcel(data.apply { readInt() }))
                    reply?.writeNoException()
                    return true
                }
            }
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class NuguDelegationRequestListenerProxy(private val remote: IBinder) : NuguDelegationRequestListener {
            override fun asBinder(): IBinder = remote

            override fun onSuccess() {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    remote.transact(TRANSACTION_0, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onError(error: RequestErrorParcel) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(1)
                    error.writeToParcel(data, 0)
                    remote.transact(TRANSACTION_1, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguProxyDelegationRequestListener"
            const val TRANSACTION_0 = IBinder.FIRST_CALL_TRANSACTION + 0
            const val TRANSACTION_1 = IBinder.FIRST_CALL_TRANSACTION + 1

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): NuguDelegationRequestListener? {
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                return if (local is NuguDelegationRequestListener) local else NuguDelegationRequestListenerProxy(obj)
            }
        }
    }
}
