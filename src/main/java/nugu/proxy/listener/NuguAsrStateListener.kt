/*
 * Carries speech-recognition events from the service to a client app over Binder IPC. A caller
 * reports each event through the Proxy, which writes the interface token and the arguments into a
 * Parcel and transacts with one fixed code per method. The receiving app's Stub checks the token
 * in onTransact, reads the arguments back in the same order and calls the matching method it
 * implements. asInterface chooses between the two: the stub object itself within one process, a
 * Proxy across processes. Codes and argument order must therefore match on both sides of the
 * binder.
 */
package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import com.skt.aidev.nugu.parcel.AsrStateParcel

/**
 * The callback through which a client app follows speech recognition: the recognition state, the start of
 * speech-to-text, partial and final results, and the listening state as an [AsrStateParcel].
 */
interface NuguAsrStateListener : IInterface {
    fun onRecognitionStateChanged(state: Int)
    fun onStartStt()
    fun onPartialSttResult(code: Int, text: String)
    fun onSttResult(code: Int, text: String)
    fun onState(state: AsrStateParcel)

    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [Proxy] over the binder.
     */
    abstract class NuguAsrStateListenerStub : Binder(), NuguAsrStateListener {
        init {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it and asInterface hands out the object itself instead of a Proxy.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                // Answers the descriptor query that IBinder.getInterfaceDescriptor makes, with
                // DESCRIPTOR only and no exception header.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
                TRANSACTION_0 -> {
                    // Throws SecurityException when the token the sender wrote first is not
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR)
                    onRecognitionStateChanged(data.readInt())
                    // Writes the no-exception header that the calling Proxy's readException
                    // consumes; without it the caller would misread the reply.
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onStartStt()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_2 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Reads the int and then the string, the order the Proxy writes them; the !!
                    // throws NullPointerException if a sender wrote a null string, which this
                    // Proxy cannot do since its text is non-null.
                    onPartialSttResult(data.readInt(), data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_3 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onSttResult(data.readInt(), data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_4 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // The proxy writes 1 before a parcelable to mark it present; that int is skipped here.
                    onState(AsrStateParcel.CREATOR.createFromParcel(data.apply { readInt() }))
                    reply?.writeNoException()
                    return true
                }
            }
            // Any other code goes to Binder's own handling, which returns false for a code it does
            // not know.
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class Proxy(private val remote: IBinder) : NuguAsrStateListener {
            override fun asBinder(): IBinder = remote

            override fun onRecognitionStateChanged(state: Int) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(state)
                    // Flags 0 makes the call synchronous: transact blocks until the remote
                    // onTransact has run and filled reply, and throws RemoteException, for example
                    // when the remote process has died.
                    remote.transact(TRANSACTION_0, data, reply, 0)
                    // Rethrows here an exception the receiving side wrote into reply; after
                    // writeNoException it returns normally.
                    reply.readException()
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onStartStt() {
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

            override fun onPartialSttResult(code: Int, text: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(code)
                    data.writeString(text)
                    remote.transact(TRANSACTION_2, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onSttResult(code: Int, text: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(code)
                    data.writeString(text)
                    remote.transact(TRANSACTION_3, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onState(state: AsrStateParcel) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // Must stay paired with the readInt in the Stub's TRANSACTION_4 branch;
                    // dropping it on one side only would shift every field of the AsrStateParcel
                    // by one int.
                    data.writeInt(1)
                    state.writeToParcel(data, 0)
                    remote.transact(TRANSACTION_4, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguAsrStateListener"
            /**
             * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order, from
             * onRecognitionStateChanged at +0 to onState at +4; a peer that numbers them
             * differently would have its calls dispatched to the wrong method.
             */
            const val TRANSACTION_0 = IBinder.FIRST_CALL_TRANSACTION + 0
            const val TRANSACTION_1 = IBinder.FIRST_CALL_TRANSACTION + 1
            const val TRANSACTION_2 = IBinder.FIRST_CALL_TRANSACTION + 2
            const val TRANSACTION_3 = IBinder.FIRST_CALL_TRANSACTION + 3
            const val TRANSACTION_4 = IBinder.FIRST_CALL_TRANSACTION + 4

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): NuguAsrStateListener? {
                // A null binder yields null rather than a Proxy, so callers must check the result.
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                // A remote binder, or a local object that is not a NuguAsrStateListener, is
                // wrapped in a Proxy; the receiver's enforceInterface is then the only check that
                // it really speaks this interface.
                return if (local is NuguAsrStateListener) local else Proxy(obj)
            }
        }
    }
}
