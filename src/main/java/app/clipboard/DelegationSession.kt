/*
 * Defines a Binder interface with two calls, handleDirective and getStatus, and the plumbing that
 * carries them across processes. On the calling side, Proxy writes the interface token and the
 * arguments into a Parcel, sends it through IBinder.transact with a numeric code, and reads back
 * an exception header followed by the result. On the receiving side,
 * DelegationSessionStub.onTransact checks the token, reads the arguments in the same order, calls
 * the local implementation and writes the reply. Both sides must agree on DESCRIPTOR, the codes
 * and the order of fields.
 */
package app.clipboard

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.util.Log

interface DelegationSession : IInterface {

    /**
     * Receiving side: a Binder whose onTransact decodes incoming calls and hands them to the
     * subclass.
     */
    abstract class DelegationSessionStub : Binder(), DelegationSession {

        /**
         * Calling side: wraps a remote IBinder and turns each call into a transaction; it sends
         * codes 1 and 2 only.
         */
        class Proxy(@JvmField var remote: IBinder) : DelegationSession {
            override fun asBinder(): IBinder {
                return this.remote
            }

            /**
             * Writes the token, then playServiceId, then directive; onTransact code 1 reads them
             * in this same order, so any reordering would swap the arguments.
             */
            override fun handleDirective(playServiceId: String, directive: String): Boolean {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    data.writeString(playServiceId)
                    data.writeString(directive)
                    if (!this.remote.transact(1, data, reply, 0)) {
                        DelegationSessionStub.unusedCode
                    }
                    // Rethrows an exception the remote side wrote into the reply; it must run
                    // before the result is read because the exception header comes first.
                    reply.readException()
                    return reply.readInt() != 0
                } finally {
                    // Runs even when readException throws, so both pooled parcels are always
                    // returned.
                    reply.recycle()
                    data.recycle()
                }
            }

            /**
             * Code 2 carries only the token, and the string read back may be null.
             */
            override fun getStatus(): String? {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken(DESCRIPTOR)
                    if (!this.remote.transact(2, data, reply, 0)) {
                        DelegationSessionStub.unusedCode
                    }
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface in the same process
         * returns it directly instead of needing a Proxy.
         */
        init {
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder {
            return this
        }

        /**
         * Dispatches by code: 1 and 2 call handleDirective and getStatus, 3 reports
         * isServiceConnected, 4 and 5 only log, and INTERFACE_TRANSACTION returns the descriptor.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws NullPointerException if no reply parcel was supplied.
            reply!!
            if (code != 1) {
                if (code != 2) {
                    if (code == 3) {
                        // Compares the caller's interface token with DESCRIPTOR and throws
                        // SecurityException on a mismatch.
                        data.enforceInterface(DESCRIPTOR)
                        // Code 3 requires this stub to be a DelegationSessionImpl; any other
                        // subclass makes this cast throw ClassCastException.
                        val isServiceConnected = (this as DelegationSessionImpl).isServiceConnected()
                        reply.writeNoException()
                        reply.writeInt(if (isServiceConnected) 1 else 0)
                        return true
                    } else if (code != 4) {
                        if (code != 5) {
                            // Answered without reading or checking a token.
                            return if (code == IBinder.INTERFACE_TRANSACTION) {
                                reply.writeString(DESCRIPTOR)
                                true
                            } else {
                                // Binder's default handling covers the remaining system codes and
                                // returns false for unknown ones.
                                super.onTransact(code, data, reply, flags)
                            }
                        } else {
                            data.enforceInterface(DESCRIPTOR)
                            val tag = DelegationSessionImpl.tag
                            Log.d(tag, "[finishApp]")
                            try {
                                Log.e(tag, "Delegator is null")
                            } catch (e: Exception) {
                                Log.e(DelegationSessionImpl.tag, e.message!!)
                            }
                            reply.writeNoException()
                            return true
                        }
                    } else {
                        // Code 4, like code 5, reads nothing beyond the token and only logs; its
                        // reply carries no result.
                        data.enforceInterface(DESCRIPTOR)
                        val tag = DelegationSessionImpl.tag
                        Log.d(tag, "[onShowAsrBlockReasonToast]")
                        try {
                            Log.e(tag, "Delegator is null")
                        } catch (e: Exception) {
                            Log.e(DelegationSessionImpl.tag, e.message!!)
                        }
                        reply.writeNoException()
                        return true
                    }
                } else {
                    data.enforceInterface(DESCRIPTOR)
                    val status = getStatus()
                    reply.writeNoException()
                    reply.writeString(status)
                    return true
                }
            } else {
                data.enforceInterface(DESCRIPTOR)
                // Both strings must be non-null; a null written by the caller throws
                // NullPointerException here.
                val handled = handleDirective(data.readString()!!, data.readString()!!)
                reply.writeNoException()
                // The reply carries handleDirective's result as 1 or 0, which the Proxy reads
                // back as a Boolean.
                reply.writeInt(if (handled) 1 else 0)
                return true
            }
        }

        companion object {
            /**
             * Must be identical in Proxy and stub, since writeInterfaceToken and enforceInterface
             * compare against it.
             */
            private val DESCRIPTOR = "com.skt.aidev.nugu.delegate.INuguDelegationSession"

            @JvmField
            val unusedCode: Int = 0
        }
    }

    fun handleDirective(playServiceId: String, directive: String): Boolean

    fun getStatus(): String?
}
