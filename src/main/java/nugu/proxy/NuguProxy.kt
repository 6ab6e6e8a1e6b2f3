/*
 * Defines the cross-process interface that client apps call to drive speech recognition,
 * text-to-speech, listener registration and delegation requests, and a Binder stub that serves it.
 * Each incoming transaction reaches onTransact, which checks the interface token, reads the
 * arguments from the Parcel in a fixed order, calls the matching method, and writes a no-exception
 * header plus any result into the reply. The default method bodies cast the stub to NuguSession
 * and work through its client token, client manager and state observer, so a concrete subclass
 * must also be a NuguSession. Most of them only log when getClientToken() returns null.
 */
package nugu.proxy

import android.content.pm.ApplicationInfo
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.skt.aidev.nugu.connect.SendDelegationRequestCallback
import com.skt.aidev.nugu.connect.NuguSession
import com.skt.aidev.nugu.connect.PlayTtsStateCallback
import com.skt.aidev.nugu.connect.RequestPlayTtsDialogCallback
import com.skt.aidev.nugu.connect.RequestTtsStateCallback
import com.skt.aidev.nugu.parcel.RequestErrorParcel
import app.asr.EndPointDetectorParam
import jj.Logger
import nugu.proxy.listener.ConnectionListener
import nugu.proxy.listener.NuguAsrStateListener
import nugu.proxy.listener.NuguDelegationRequestListener
import nugu.proxy.listener.NuguErrorListener
import nugu.proxy.listener.NuguTtsStateListener
import nugu.proxy.listener.NuguVisualRecognizeListener
import nugu.proxy.listener.NuguVisualRecognizeListenerProxy
import nugu.proxy.listener.NuguRenlaNiaListener
import timber.log.Timber

/**
 * Each method here has a TRANSACTION_ code in NuguProxyStub's companion, and its onTransact branch
 * reads arguments in the order of the parameters, so a caller must write them into the Parcel in
 * that same order.
 */
interface NuguProxy : IInterface {

    /**
     * Main
     */
    fun connect(listener: ConnectionListener)
    fun disconnect()

    /**
     * ASR
     */
    fun startListening(decodingMsec: Int)
    fun cancelASR()
    fun registerASRStateListener(listener: NuguAsrStateListener)
    fun unregisterASRStateListener(listener: NuguAsrStateListener)

    /**
     * TTS
     */
    fun playTts(readText: String, listener: NuguTtsStateListener?)
    fun stopTts()
    fun registerTtsStateListener(listener: NuguTtsStateListener)
    fun unregisterTtsStateListener(listener: NuguTtsStateListener)
    /**
     * Crosses the Parcel as an int, 1 for true and 0 for false, written after the no-exception
     * header.
     */
    fun isTtsPlaying(): Boolean

    /**
     * Voice Chrome
     */
    fun showSpeakingRenlaNia()
    fun hideSpeakingRenlaNia()
    fun registerRenlaNiaListener(listener: NuguRenlaNiaListener)
    fun unregisterRenlaNiaListener(listener: NuguRenlaNiaListener)

    /**
     * Visual
     */
    fun startVisualRecognition(listener: NuguVisualRecognizeListener, maxImageCount: Int)
    /**
     * The returned array goes into the reply after the no-exception header; the stub's default
     * body hands back the input bytes unchanged.
     */
    fun sendImageData(bytes: ByteArray, width: Int, height: Int, orientation: Int): ByteArray
    fun stopVisualRecognition()

    /**
     * Error
     */
    fun registerErrorListener(errorListener: NuguErrorListener)
    fun unregisterErrorListener(errorListener: NuguErrorListener)

    /**
     * No result goes back to the caller, and the stub's default body passes no callback to the
     * delegation agent.
     */
    fun sendDelegationEvents(playServiceId: String, appId: String, data: String)
    /**
     * The ApplicationInfo arrives as a presence flag followed by the parcelable, and both
     * arguments must be non-null by the time this is called.
     */
    fun registerApplication(applicationInfo: ApplicationInfo, listener: ConnectionListener)
    fun unregisterApplication(applicationInfo: ApplicationInfo)
    /**
     * Unlike playTts, the caller chooses the play service id, and the default body passes it on
     * unchanged.
     */
    fun requestTTS(readText: String, playServiceId: String, listener: NuguTtsStateListener?)
    /**
     * Returns the dialog request id as UTF-8 bytes, or an empty array when the request throws.
     */
    fun sendDelegationRequest(
        playServiceId: String,
        appId: String,
        data: String,
        listener: NuguDelegationRequestListener?
    ): ByteArray
    /**
     * Returns the dialog request id as UTF-8 bytes; an empty array means the caller was not in the
     * foreground, the token was null, or the request threw.
     */
    fun requestPlayTts(readText: String, playServiceId: String): ByteArray

    /**
     * Server side of the interface and the object exposed as the service binder. Subclasses supply
     * connect, disconnect, registerApplication and unregisterApplication, and must also be a
     * NuguSession, because the default bodies cast this to it and a different type throws
     * ClassCastException.
     */
    abstract class NuguProxyStub : Binder(), NuguProxy {
        init {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object directly to
            // callers in the same process, so they skip parceling.
            attachInterface(this, DESCRIPTOR)
        }

        /**
         * The stub is itself the Binder, so it returns itself.
         */
        override fun asBinder(): IBinder = this

        /**
         * Runs on a Binder thread for each incoming call, and every handled branch returns true.
         * Binder.getCallingPid is only meaningful during this dispatch, and requestPlayTts depends
         * on it by being called synchronously from here.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {

            when (code) {
                // Answers the standard interface query with DESCRIPTOR, so callers can confirm
                // which interface this binder serves.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString(DESCRIPTOR)
                    return true
                }
                TRANSACTION_connectListener -> {
                    // enforceInterface reads the token the caller wrote first and throws
                    // SecurityException unless it equals DESCRIPTOR. It must come before any
                    // argument read.
                    data.enforceInterface(DESCRIPTOR)
                    // asInterface turns the strong binder into a ConnectionListener. The listener
                    // is required: a null binder makes `!!` throw.
                    val _arg0: ConnectionListener? = ConnectionListener.NuguSessionListenerStub.asInterface(data.readStrongBinder())
                    connect(_arg0!!)
                    // The no-exception header is written even for void calls, because callers read
                    // it before any result.
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_disconnectClient -> {
                    data.enforceInterface(DESCRIPTOR)
                    disconnect()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_startListening -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Decoding time in milliseconds, which startListening wraps in
                    // EndPointDetectorParam.
                    val _arg0: Int = data.readInt()
                    startListening(_arg0)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_cancelASR -> {
                    data.enforceInterface(DESCRIPTOR)
                    cancelASR()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_registerASRStateListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Register and unregister branches decode the binder the same way, so a
                    // listener registered here can be matched again on removal.
                    val _arg0: NuguAsrStateListener? = NuguAsrStateListener.NuguAsrStateListenerStub.asInterface(data.readStrongBinder())
                    registerASRStateListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_unregisterASRStateListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguAsrStateListener? = NuguAsrStateListener.NuguAsrStateListenerStub.asInterface(data.readStrongBinder())
                    unregisterASRStateListener(_arg0!!)
                    reply!!.writeNoException()
                    return true
                }
                TRANSACTION_playTts -> {
                    data.enforceInterface(DESCRIPTOR)
                    // The text must be non-null, while the listener binder that follows may be
                    // null, which playTts accepts.
                    val _arg0: String = data.readString()!!
                    val _arg1: NuguTtsStateListener? = NuguTtsStateListener.NuguTtsStateListenerStub.asInterface(data.readStrongBinder())
                    playTts(_arg0, _arg1)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_stopTts -> {
                    data.enforceInterface(DESCRIPTOR)
                    stopTts()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_registerTtsStateListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguTtsStateListener? = NuguTtsStateListener.NuguTtsStateListenerStub.asInterface(data.readStrongBinder())
                    registerTtsStateListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_unregisterTtsStateListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguTtsStateListener? = NuguTtsStateListener.NuguTtsStateListenerStub.asInterface(data.readStrongBinder())
                    unregisterTtsStateListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_isTtsPlaying -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _result = isTtsPlaying()
                    reply?.writeNoException()
                    // The caller reads this int after the exception header, with 1 for playing and
                    // 0 otherwise.
                    reply?.writeInt((if (_result) 1 else 0))
                    return true
                }
                TRANSACTION_showSpeakingRenlaNia -> {
                    data.enforceInterface(DESCRIPTOR)
                    showSpeakingRenlaNia()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_hideSpeakingRenlaNia -> {
                    data.enforceInterface(DESCRIPTOR)
                    hideSpeakingRenlaNia()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_registerRenlaNiaListener ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguRenlaNiaListener? = NuguRenlaNiaListener.NuguRenlaNiaListenerStub.asInterface(data.readStrongBinder())
                    registerRenlaNiaListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_unregisterRenlaNiaListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguRenlaNiaListener? = NuguRenlaNiaListener.NuguRenlaNiaListenerStub.asInterface(data.readStrongBinder())
                    unregisterRenlaNiaListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_startVisualRecognition -> {
                    data.enforceInterface(DESCRIPTOR)
                    // Unlike the other listener branches, this binder is resolved by hand. A null
                    // binder stays null, a binder living in this process is used directly, and any
                    // other is wrapped in NuguVisualRecognizeListenerProxy.
                    var _arg0: NuguVisualRecognizeListener? = null
                    val _subArg: android.os.IBinder? = data.readStrongBinder()
                    if (_subArg != null) {
                        // queryLocalInterface returns an object only when the binder was created
                        // in this process under that descriptor; for a remote binder it returns
                        // null.
                        val _listenerBinder = _subArg.queryLocalInterface("com.skt.aidev.nugu.proxy.listener.INuguProxyVisualRecognizeListener")
                        if (_listenerBinder is NuguVisualRecognizeListener) {
                            _arg0 = _listenerBinder
                        } else {
                            _arg0 = NuguVisualRecognizeListenerProxy(_subArg)
                        }
                    }
                    val _arg1: Int = data.readInt()
                    // maxImageCount is read after the binder to match the parameter order. A null
                    // listener binder makes `!!` throw here.
                    startVisualRecognition(_arg0!!, _arg1)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_sendImageData -> {
                    data.enforceInterface(DESCRIPTOR)
                    // createByteArray reads a length followed by the bytes; the three ints follow
                    // in width, height, orientation order.
                    val _arg0: ByteArray? = data.createByteArray()
                    val _arg1: Int = data.readInt()
                    val _arg2: Int = data.readInt()
                    val _arg3: Int = data.readInt()
                    val _result = sendImageData(_arg0!!, _arg1, _arg2, _arg3)
                    reply?.writeNoException()
                    // writeByteArray writes a length prefix and then the data, so the caller reads
                    // it back with createByteArray.
                    reply?.writeByteArray(_result)
                    return true
                }
                TRANSACTION_stopVisualRecognition -> {
                    data.enforceInterface(DESCRIPTOR)
                    stopVisualRecognition()
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_registerErrorListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguErrorListener? = NuguErrorListener.NuguErrorListenerStub.asInterface(data.readStrongBinder())
                    registerErrorListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                TRANSACTION_unregisterErrorListener -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: NuguErrorListener? = NuguErrorListener.NuguErrorListenerStub.asInterface(data.readStrongBinder())
                    unregisterErrorListener(_arg0!!)
                    reply?.writeNoException()
                    return true
                }
                // All three strings must be non-null and are read in playServiceId, appId, data
                // order.
                TRANSACTION_sendDelegationEvents ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: String = data.readString()!!
                    val _arg1: String = data.readString()!!
                    val _arg2: String = data.readString()!!
                    sendDelegationEvents(_arg0, _arg1, _arg2)
                    reply!!.writeNoException()
                    return true
                }
                TRANSACTION_registerApp ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: ApplicationInfo?
                    if ((0 != data.readInt())) {
                        _arg0 = ApplicationInfo.CREATOR.createFromParcel(data)
                    } else {
                        _arg0 = null
                    }
                    var _arg1: ConnectionListener? = null
                    // The listener binder comes after the ApplicationInfo bytes, so the parcelable
                    // must be fully read first.
                    _arg1 = ConnectionListener.NuguSessionListenerStub.asInterface(data.readStrongBinder())
                    registerApplication(_arg0!!, _arg1!!)
                    reply!!.writeNoException()
                    return true
                }
                TRANSACTION_unregisterApp ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: ApplicationInfo?
                    if ((0 != data.readInt())) {
                        _arg0 = ApplicationInfo.CREATOR.createFromParcel(data)
                    } else {
                        _arg0 = null
                    }
                    unregisterApplication(_arg0!!)
                    reply!!.writeNoException()
                    return true
                }
                TRANSACTION_requestTTS ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: String = data.readString()!!
                    val _arg1: String = data.readString()!!
                    // The listener may be null; requestTTS passes it as is into
                    // RequestTtsStateCallback.
                    val _arg2: NuguTtsStateListener? = NuguTtsStateListener.NuguTtsStateListenerStub.asInterface(data.readStrongBinder())
                    requestTTS(_arg0, _arg1, _arg2)
                    reply!!.writeNoException()
                    return true
                }
                TRANSACTION_sendDelegationRequest -> {
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: String = data.readString()!!
                    val _arg1: String = data.readString()!!
                    val _arg2: String = data.readString()!!
                    // Resolved like the visual listener: null stays null, a local binder is used
                    // as is, and a remote one is wrapped in NuguDelegationRequestListenerProxy.
                    // Null is allowed here and reaches sendDelegationRequest.
                    var _arg3: NuguDelegationRequestListener? = null
                    val _subArg: android.os.IBinder? = data.readStrongBinder()
                    if (_subArg != null) {
                        val _listenerBinder =_subArg.queryLocalInterface("com.skt.aidev.nugu.proxy.listener.INuguProxyDelegationRequestListener")
                        if (_listenerBinder is NuguDelegationRequestListener) {
                            _arg3 = _listenerBinder
                        } else {
                            _arg3 = NuguDelegationRequestListener.NuguDelegationRequestListenerStub.NuguDelegationRequestListenerProxy(_subArg)
                        }
                    }
                    val _result = sendDelegationRequest(_arg0, _arg1, _arg2, _arg3)
                    reply?.writeNoException()
                    // The id bytes are written even when the array is empty, so the caller always
                    // has a payload to read.
                    reply?.writeByteArray(_result)
                    return true
                }
                TRANSACTION_requestPlayTts ->{
                    data.enforceInterface(DESCRIPTOR)
                    val _arg0: String = data.readString()!!
                    val _arg1: String = data.readString()!!
                    val _result = requestPlayTts(_arg0, _arg1)
                    reply!!.writeNoException()
                    // The `reply!!` above smart-casts reply to non-null for this write.
                    reply.writeByteArray(_result)
                    return true
                }
            }
            // Unhandled codes fall through to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags)
        }

        /**
         * Sends readText as a text request through the client manager and returns the resulting
         * dialog request id as UTF-8 bytes. An empty array comes back in three cases: the calling
         * process name differs from the foreground package name, the client token is null, or
         * requestText throws.
         */
        override fun requestPlayTts(readText: String, playServiceId: String): ByteArray {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[requestPlayTts] playServiceId = $playServiceId ,readText = $readText, foreground: ${session.foregroundPackageChecker.findForegroundPackageName()}\"")

            // Only the app currently in the foreground may request playback
            return if (session.findProcessName(Binder.getCallingPid()) == session.foregroundPackageChecker.findForegroundPackageName()) {
                // Reached only when the caller's process name equals the foreground package name.
                // For example, a call from another app's background process gets an empty array
                // without the token ever being checked.
                if (session.getClientToken() == null) {
                    logger.e("[requestPlayTts] Token is invalid.")
                    "".toByteArray(Charsets.UTF_8)
                } else {
                    // Starts as an empty string, so a throwing requestText leaves an empty result.
                    // A null return from requestText is also mapped to empty by the elvis below.
                    var ret: String? = ""
                    runCatching {
                        // An empty playServiceId is sent as null, and any other value is passed on
                        // as given. Both paths use RequestPlayTtsDialogCallback with the same
                        // text.
                        ret =
                            if ("".equals(playServiceId)) session.getClientManager().requestText(
                                readText,
                                playServiceId = null,
                                callback = RequestPlayTtsDialogCallback(session, readText)
                            ) else session.getClientManager().requestText(
                                readText, playServiceId = playServiceId, callback = RequestPlayTtsDialogCallback(session, readText)
                            )
                        logger.i("[requestPlayTts] dialogRequestId = $ret")
                    }.onFailure {
                        // Failures are only logged, and the caller receives an empty array.
                        logger.e("[requestPlayTts] is fail by $it")
                    }
                    (ret ?: "").toByteArray(Charsets.UTF_8)
                }
            } else {
                "".toByteArray(Charsets.UTF_8)
            }
        }

        /**
         * Forwards data to the delegation agent under playServiceId and returns the dialog request
         * id as UTF-8 bytes. No client token check is made on this path.
         */
        override fun sendDelegationRequest(
            playServiceId: String,
            appId: String,
            data: String,
            listener: NuguDelegationRequestListener?
        ): ByteArray {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[sendDelegationRequest] playServiceId = $playServiceId ,appId = $appId ,data = $data")
            // Defaults to empty, so a failure yields an empty array.
            var dialogRequestId: String? = ""
            runCatching {
                // A null delegation agent makes `!!` throw inside runCatching, so it is handled
                // like a failed request: logged, the listener told UNKNOWN, and an empty result
                // returned.
                dialogRequestId = session.getClientManager().getPlatform().getDelegationAgent()!!.requestDelegation(playServiceId, data, SendDelegationRequestCallback(listener))
                logger.d("[sendDelegationEvents] dialogRequestId = $dialogRequestId")
            }.onFailure {
                logger.e("[sendDelegationEvents] is fail by $it")
                // The listener is optional; when it is null, the failure is only logged.
                listener?.onError(RequestErrorParcel.UNKNOWN)
            }
            return (dialogRequestId ?: "").toByteArray(Charsets.UTF_8)
        }

        /**
         * Sends readText with the caller's playServiceId, and state changes reach listener through
         * RequestTtsStateCallback. With a null token only an error is logged, and exceptions from
         * requestText are not caught here.
         */
        override fun requestTTS(readText: String, playServiceId: String, listener: NuguTtsStateListener?) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[requestTTS] - readText = $readText")

            if (session.getClientToken() == null) {
                logger.e("[requestTTS] Token is invalid.")
            } else {
                session.getClientManager().requestText(
                    readText, playServiceId = playServiceId, callback = RequestTtsStateCallback(session, listener, readText))
            }
        }

        /**
         * Sends a delegation with no callback and returns nothing. A null delegation agent skips
         * the call through ?., and any exception is logged and dropped.
         */
        override fun sendDelegationEvents(playServiceId: String, appId: String, data: String) {
            val session = this as NuguSession
            val logger = Timber.Forest
            runCatching {
                session.getClientManager().getPlatform().getDelegationAgent()?.requestDelegation(playServiceId, data, null)
            }.onFailure {
                logger.e("sendDelegationEvents is fail by $it")
            }
        }

        /**
         * Logs the call, plus an error entry when the client token is null.
         */
        override fun showSpeakingRenlaNia() {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[showSpeakingRenlaNia]")
            if (session.getClientToken() == null) {
                logger.e("[showSpeakingRenlaNia] Token is invalid.")
            }
        }

        /**
         * Same shape as showSpeakingRenlaNia: logs, plus an error entry when the client token is
         * null.
         */
        override fun hideSpeakingRenlaNia() {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[hideSpeakingRenlaNia]")
            if (session.getClientToken() == null) {
                logger.e("[hideSpeakingRenlaNia] Token is invalid.")
            }
        }

        /**
         * Listeners are stored in nuguStateObserver keyed by their binder. While the token is null
         * the call only logs, so a registration made before a token exists is not kept.
         */
        override fun registerRenlaNiaListener(listener: NuguRenlaNiaListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[registerRenlaNiaListener]")
            if (session.getClientToken() == null) {
                logger.e("[registerRenlaNiaListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.addRenlaNiaListener(binder!!, listener)
            }
        }

        /**
         * Removal looks the entry up by the binder from asBinder(), so it matches an entry added
         * with the same listener's binder.
         */
        override fun unregisterRenlaNiaListener(listener: NuguRenlaNiaListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[unregisterRenlaNiaListener]")
            if (session.getClientToken() == null) {
                logger.e("[unregisterRenlaNiaListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.removeRenlaNiaListener(binder!!)
            }
        }

        /**
         * Same token gate and binder keying as registerRenlaNiaListener, but into the TTS listener
         * set.
         */
        override fun registerTtsStateListener(listener: NuguTtsStateListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[registerTtsStateListener]")
            if (session.getClientToken() == null) {
                logger.e("[registerTtsStateListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.addTtsListener(binder!!, listener)
            }
        }

        /**
         * Removes by binder from the TTS listener set; this is ignored while the token is null.
         */
        override fun unregisterTtsStateListener(listener: NuguTtsStateListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[unregisterTtsStateListener]")
            if (session.getClientToken() == null) {
                logger.e("[unregisterTtsStateListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.removeTtsListener(binder!!)
            }
        }

        /**
         * Adds to the ASR listener set under the same token gate and binder keying.
         */
        override fun registerASRStateListener(listener: NuguAsrStateListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[registerASRStateListener]")
            if (session.getClientToken() == null) {
                logger.e("[registerASRStateListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.addAsrListener(binder!!, listener)
            }
        }

        /**
         * Removes by binder from the ASR listener set; this is ignored while the token is null.
         */
        override fun unregisterASRStateListener(listener: NuguAsrStateListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[unregisterASRStateListener]")
            if (session.getClientToken() == null) {
                logger.e("[unregisterASRStateListener] Token is invalid.")
            } else {
                val binder: IBinder? = listener.asBinder()
                session.nuguStateObserver.removeAsrListener(binder!!)
            }
        }

        /**
         * Adds to the error listener set, keyed by the error listener's binder.
         */
        override fun registerErrorListener(errorListener: NuguErrorListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[registerErrorListener]")
            if (session.getClientToken() == null) {
                logger.e("[registerErrorListener] Token is invalid.")
            } else {
                val binder: IBinder? = errorListener.asBinder()
                session.nuguStateObserver.addProxyErrorListener(binder!!, errorListener)
            }
        }

        /**
         * Removes by binder from the error listener set; this is ignored while the token is null.
         */
        override fun unregisterErrorListener(errorListener: NuguErrorListener) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[unregisterErrorListener]")
            if (session.getClientToken() == null) {
                logger.e("[unregisterErrorListener] Token is invalid.")
            } else {
                val binder: IBinder? = errorListener.asBinder()
                session.nuguStateObserver.removeProxyErrorListener(binder!!)
            }
        }

        /**
         * Visual recognition is not supported, so the call only logs, through Logger rather than
         * Timber.
         */
        override fun startVisualRecognition(listener: NuguVisualRecognizeListener, maxImageCount: Int) {
            Logger.i("[startVisualRecognition] is Not Supported.")
        }

        /**
         * Returns the input bytes unchanged as the reply payload.
         */
        override fun sendImageData(bytes: ByteArray, width: Int, height: Int, orientation: Int): ByteArray {
            val logger = Timber.Forest
            logger.i("[sendImageData] is Not Supported.")
            return bytes
        }

        override fun stopVisualRecognition() {
            Logger.i("[stopVisualRecognition] is Not Supported.")
        }

        /**
         * Wraps decodingMsec in EndPointDetectorParam and starts recognition through the client
         * manager. While the token is null the call only logs.
         */
        @Throws(RemoteException::class)
        override fun startListening(decodingMsec: Int) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[startListening]")
            if (session.getClientToken() == null) {
                logger.e("[startListening] Token is invalid.")
            } else {
                session.getClientManager().startListening(EndPointDetectorParam(decodingMsec))
            }
        }

        override fun cancelASR() {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[cancelASR]")
            if (session.getClientToken() == null) {
                logger.e("[cancelASR] Token is invalid.")
            } else {
                // Cancels the ongoing recognition through the client manager; this is skipped
                // while the token is null.
                session.getClientManager().cancelRecognition()
            }
        }

        /**
         * Always sends an empty playServiceId, whereas requestPlayTts turns an empty id into null.
         * The listener may be null and goes into PlayTtsStateCallback.
         */
        @Throws(RemoteException::class)
        override fun playTts(readText: String, listener: NuguTtsStateListener?) {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("playTts - readText = $readText")

            if (session.getClientToken() == null) {
                logger.e("[playTts] Token is invalid.")
            } else {
                session.getClientManager().requestText(
                    readText, playServiceId = "", callback = PlayTtsStateCallback(session, listener, readText))
            }
        }

        override fun stopTts() {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[stopTts]")
            if (session.getClientToken() == null) {
                logger.e("[stopTts] Token is invalid.")
            } else {
                // A null TTS agent turns the stop into a no-op through ?.; the false argument is
                // passed through as given.
                session.getClientManager().getPlatform().getTtsAgent()?.stop(false)
            }
        }

        /**
         * Returns false while the token is null; otherwise it reads the playing state from
         * ttsStateInfoSubject.
         */
        override fun isTtsPlaying(): Boolean {
            val session = this as NuguSession
            val logger = Timber.Forest
            logger.i("[isTtsPlaying]")

            return if (session.getClientToken() == null) {
                logger.e("[isTtsPlaying] Token is invalid.")
                false
            } else {
                session.ttsStateInfoSubject.isPlaying2()
            }
        }

        companion object {
            /**
             * Must equal the interface token callers write, or enforceInterface rejects every
             * call.
             */
            val DESCRIPTOR = "com.skt.aidev.nugu.proxy.INuguProxy"

            /**
             * Transaction codes are fixed offsets from FIRST_CALL_TRANSACTION and callers must use
             * the same numbers. Changing an offset, or inserting a new code in the middle, breaks
             * every existing caller.
             */
            val TRANSACTION_connectListener = IBinder.FIRST_CALL_TRANSACTION + 0
            val TRANSACTION_disconnectClient = IBinder.FIRST_CALL_TRANSACTION + 1

            val TRANSACTION_startListening = IBinder.FIRST_CALL_TRANSACTION + 2
            val TRANSACTION_cancelASR = IBinder.FIRST_CALL_TRANSACTION + 3
            val TRANSACTION_registerASRStateListener = IBinder.FIRST_CALL_TRANSACTION + 4
            val TRANSACTION_unregisterASRStateListener = IBinder.FIRST_CALL_TRANSACTION + 5

            /**
             * Offsets 6 to 10 cover the TTS calls, matching the TTS methods of the interface.
             */
            val TRANSACTION_playTts = IBinder.FIRST_CALL_TRANSACTION + 6
            val TRANSACTION_stopTts = IBinder.FIRST_CALL_TRANSACTION + 7
            val TRANSACTION_registerTtsStateListener = IBinder.FIRST_CALL_TRANSACTION + 8
            val TRANSACTION_unregisterTtsStateListener = IBinder.FIRST_CALL_TRANSACTION + 9
            val TRANSACTION_isTtsPlaying = IBinder.FIRST_CALL_TRANSACTION + 10

            val TRANSACTION_showSpeakingRenlaNia = IBinder.FIRST_CALL_TRANSACTION + 11
            val TRANSACTION_hideSpeakingRenlaNia = IBinder.FIRST_CALL_TRANSACTION + 12
            val TRANSACTION_registerRenlaNiaListener = IBinder.FIRST_CALL_TRANSACTION + 13
            val TRANSACTION_unregisterRenlaNiaListener = IBinder.FIRST_CALL_TRANSACTION + 14

            /**
             * Offsets 15 to 17 still need their onTransact branches so callers get a reply, even
             * though the default bodies only log.
             */
            val TRANSACTION_startVisualRecognition = IBinder.FIRST_CALL_TRANSACTION + 15
            val TRANSACTION_sendImageData = IBinder.FIRST_CALL_TRANSACTION + 16
            val TRANSACTION_stopVisualRecognition = IBinder.FIRST_CALL_TRANSACTION + 17

            val TRANSACTION_registerErrorListener = IBinder.FIRST_CALL_TRANSACTION + 18
            val TRANSACTION_unregisterErrorListener = IBinder.FIRST_CALL_TRANSACTION + 19

            /**
             * Offsets 20 onward follow the interface order of the later methods.
             */
            val TRANSACTION_sendDelegationEvents = IBinder.FIRST_CALL_TRANSACTION + 20
            val TRANSACTION_registerApp = IBinder.FIRST_CALL_TRANSACTION + 21
            val TRANSACTION_unregisterApp = IBinder.FIRST_CALL_TRANSACTION + 22
            val TRANSACTION_requestTTS = IBinder.FIRST_CALL_TRANSACTION + 23
            val TRANSACTION_sendDelegationRequest = IBinder.FIRST_CALL_TRANSACTION + 24
            /**
             * This is the highest code, FIRST_CALL_TRANSACTION + 25. A new method would take + 26
             * and needs its own onTransact branch.
             */
            val TRANSACTION_requestPlayTts = IBinder.FIRST_CALL_TRANSACTION + 25
        }
    }

}
