/*
 * Carries speech-output (TTS) events from the service to a client app over Binder IPC. The Proxy
 * writes the interface token and the arguments and transacts with one code per method. The app's
 * Stub checks the token, reads the arguments in the same order and calls its own implementation.
 * asInterface hands out the stub itself in-process and a Proxy across processes. The nine methods
 * map to codes 0 to 8, and the per-request ones differ in nullability: onTtsPlaying, onTtsStopped,
 * onTtsFinished(String?) and onTtsError accept a null id, while onStop, onFinish and onError
 * require one.
 */
package nugu.proxy.listener

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel

/**
 * The callback through which a client app follows speech output: start and finish with a code and text, the
 * playing, stopped, finished and error states of one dialog request, and the end of a TTS the app itself asked for.
 */
interface NuguTtsStateListener : IInterface {
    fun onTtsStart(code: Int, text: String)
    /**
     * Overloads the request-id form declared below it; the two travel under TRANSACTION_1 and
     * TRANSACTION_4, so the code, not the name, selects the target on the receiving side.
     */
    fun onTtsFinished(code: Int, text: String)
    fun onTtsPlaying(dialogRequestId: String?)
    fun onTtsStopped(dialogRequestId: String?)
    fun onTtsFinished(dialogRequestId: String?)
    fun onTtsError(dialogRequestId: String?)
    fun onStop(dialogRequestId: String)
    fun onFinish(dialogRequestId: String)
    fun onError(dialogRequestId: String)

    /**
     * The receiving side, which a client app extends. A caller in the same process gets the object itself back
     * from [asInterface]; a caller in another process gets a [Proxy] over the binder.
     */
    abstract class NuguTtsStateListenerStub : Binder(), NuguTtsStateListener {
        init {
            // Registers this object under DESCRIPTOR, so that queryLocalInterface in the same
            // process returns it and in-process calls skip parceling.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                // Answers the descriptor query that IBinder.getInterfaceDescriptor makes, with
                // DESCRIPTOR only.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
                TRANSACTION_0 -> {
                    // Throws SecurityException when the sender's leading token is not DESCRIPTOR,
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR)
                    // Reads code then text, the order the Proxy writes them; the !! throws
                    // NullPointerException if a sender wrote a null string, which this Proxy
                    // cannot do because text is non-null.
                    onTtsStart(data.readInt(), data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_1 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Uses the same int-then-string layout as TRANSACTION_0 but dispatches to the
                    // (Int, String) overload of onTtsFinished.
                    onTtsFinished(data.readInt(), data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_2 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // No !! here: a null id written by the sender comes back from readString as
                    // null and is passed on unchanged.
                    onTtsPlaying(data.readString())
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_3 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onTtsStopped(data.readString())
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_4 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Resolves to the String? overload of onTtsFinished, distinct from the (Int,
                    // String) one under TRANSACTION_1.
                    onTtsFinished(data.readString())
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_5 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onTtsError(data.readString())
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_6 -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Unlike codes 2 to 5, this id must be non-null; a null string from the sender
                    // throws NullPointerException here, before onStop runs.
                    onStop(data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_7 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onFinish(data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_8 -> {
                    data.enforceInterface(DESCRIPTOR)
                    onError(data.readString()!!)
                    reply?.writeNoException()
                    return true
                }
            }
            // Any other code goes to Binder's own handling, which returns false for a code it does
            // not know.
            return super.onTransact(code, data, reply, flags)
        }

        /** Calls a listener in another process through its binder; each call waits for the reply. */
        class Proxy(private val remote: IBinder) : NuguTtsStateListener {
            override fun asBinder(): IBinder = remote

            override fun onTtsStart(code: Int, text: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(code)
                    data.writeString(text)
                    // Flags 0 makes the call synchronous: transact blocks until the remote
                    // onTransact has filled reply, and throws RemoteException, for example when
                    // the remote process has died.
                    remote.transact(TRANSACTION_0, data, reply, 0)
                    // Rethrows an exception the receiving side wrote into reply; after
                    // writeNoException it returns normally.
                    reply.readException()
                } finally {
                    // Both parcels go back to the pool in finally, even when transact or
                    // readException throws.
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onTtsFinished(code: Int, text: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeInt(code)
                    data.writeString(text)
                    remote.transact(TRANSACTION_1, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onTtsPlaying(dialogRequestId: String?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // writeString accepts null, so a null dialogRequestId travels as a null marker
                    // and the Stub's readString returns null for it.
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_2, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onTtsStopped(dialogRequestId: String?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_3, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onTtsFinished(dialogRequestId: String?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(dialogRequestId)
                    // Code 4, not 1: sending this overload under TRANSACTION_1 would make the Stub
                    // decode the id as an (Int, String) pair.
                    remote.transact(TRANSACTION_4, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onTtsError(dialogRequestId: String?) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_5, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onStop(dialogRequestId: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    // dialogRequestId is non-null here, which matches the !! the Stub applies when
                    // it reads TRANSACTION_6.
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_6, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onFinish(dialogRequestId: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_7, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }

            override fun onError(dialogRequestId: String) {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(dialogRequestId)
                    remote.transact(TRANSACTION_8, data, reply, 0)
                    reply.readException()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        companion object {
            const val DESCRIPTOR = "com.skt.aidev.nugu.proxy.listener.INuguTtsStateListener"
            /**
             * Codes run consecutively from FIRST_CALL_TRANSACTION in declaration order, from
             * onTtsStart at +0 to onError at +8; inserting or reordering a method renumbers
             * everything after it on both sides.
             */
            const val TRANSACTION_0 = IBinder.FIRST_CALL_TRANSACTION + 0
            const val TRANSACTION_1 = IBinder.FIRST_CALL_TRANSACTION + 1
            const val TRANSACTION_2 = IBinder.FIRST_CALL_TRANSACTION + 2
            const val TRANSACTION_3 = IBinder.FIRST_CALL_TRANSACTION + 3
            const val TRANSACTION_4 = IBinder.FIRST_CALL_TRANSACTION + 4
            const val TRANSACTION_5 = IBinder.FIRST_CALL_TRANSACTION + 5
            const val TRANSACTION_6 = IBinder.FIRST_CALL_TRANSACTION + 6
            const val TRANSACTION_7 = IBinder.FIRST_CALL_TRANSACTION + 7
            const val TRANSACTION_8 = IBinder.FIRST_CALL_TRANSACTION + 8

            /** The listener behind [obj]: the local object in this process, otherwise a proxy; null for null. */
            @JvmStatic
            fun asInterface(obj: IBinder?): NuguTtsStateListener? {
                // A null binder yields null rather than a Proxy, so callers must check the result.
                if (obj == null) {
                    return null
                }
                val local = obj.queryLocalInterface(DESCRIPTOR)
                // A remote binder, or a local object that is not a NuguTtsStateListener, is
                // wrapped in a Proxy; only the receiver's enforceInterface then confirms the
                // interface.
                return if (local is NuguTtsStateListener) local else Proxy(obj)
            }
        }
    }
}
