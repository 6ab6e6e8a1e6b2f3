/*
 * Bridges a call session to the device's audio and to SIP addressing. It plays and stops the
 * ringtone, ring-back and end-of-call sounds as call state events arrive. It also turns call
 * payloads into SIP contact URIs to dial, start or accept sessions. The init block subscribes
 * twice to the session's event stream: once for tone playback and once to pass idle or incoming
 * states to a fallback step. Outgoing requests run connect, then the SIP audio source request,
 * then the session call, so the audio path is claimed before dialing.
 */
package app.call

import android.content.Context
import android.net.Uri
import app.audio.source.AudioSource2
import app.audio.source.SipAudioSourceFactory
import app.audio3.Player2
import app.audio3.SoundEffect
import app.audio3.SoundPlayer
import app.call2.CallEndReason
import app.call2.CallInfoProvider
import app.call2.CallMessageType
import app.call2.CallNetworkType
import app.call2.CallRoute
import app.call2.CallState
import app.call2.NumberType
import app.call2.NuguCallSession
import app.channel.ChannelMessage
import app.dispatch.StatePredicate
import timber.log.Timber
import app.log.Logger
import app.alarm.DispatchingCallback
import app.functional.flatMap
import app.functional.onErrorResumeNext
import app.state.EndCallStateMapper
import app.status.CallStateMapper
import app.task.AlertDispatcher
import com.skt.aidev.nugustb.R
import com.skt.nugu.agent.nugucall.agent.CallState as CallStatus
import com.skt.nugu.agent.nugucall.agent.NuguCallPayload
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import app.call2.CallStateModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.net.URI
import java.security.InvalidParameterException

/**
 * The two ringtone ids are mutable: setRingtones replaces them, and the next INCOMING or RINGING
 * event passes the current value to the ringtone player.
 */
class CallController(
    internal val context: Context,
    private val authProvider: CallInfoProvider,
    private val callManager: NuguCallSession,
    internal val audioSource: AudioSource2,
    private val beepPlayer: SoundPlayer,
    private val ringtonePlayer: RingtonePlayer,
    internal val localTTSManager: Player2,
    private var incomingRingtoneResId: Int,
    private var ringingRingtoneResId: Int,
): CallService {

    /** The ring and ring-back tone player, under the names that the call's stop steps read. */
    val tonePlayer: RingtonePlayer
        get() = ringtonePlayer

    /**
     * Returns the same constructor instance as tonePlayer.
     */
    val player: RingtonePlayer
        get() = ringtonePlayer

    init {
        // Events are observed on the main thread, so every player call below runs there.
        CompositeDisposable().also { disposables->
            callManager.observeEvents()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { state ->
                    Logger.i("signal state changed ($state)")
                    when(state.callState) {
                        CallState.INCOMING-> {
                            // Plays the bundled call ringtone, passed as an android.resource URI
                            // that carries the Opus MIME type.
                            ringtonePlayer.play(
                                URI(resourceUri(R.raw.call_ringtone, OpusDataSource.MIME_OPUS).toString()),
                                incomingRingtoneResId
                            )
                        }
                        CallState.RINGING-> {
                            // When the network supplies its own ring-back tone, the local tone is
                            // stopped instead of played, so the two do not overlap.
                            if (state.networkRingBackTone) {
                                ringtonePlayer.stop()
                            } else {
                                // VOIP sessions reuse the incoming ringtone as ring-back; every
                                // other network type gets the separate ring-back resource.
                                val ringbackToneResId = when (state.sessionType) {
                                    CallNetworkType.VOIP-> R.raw.call_ringtone
                                    else-> R.raw.ringbacktone_skt
                                }
                                ringtonePlayer.play(
                                    URI(resourceUri(
                                        ringbackToneResId,
                                        OpusDataSource.MIME_OPUS
                                    ).toString()),
                                    ringingRingtoneResId
                                )
                            }
                        }
                        CallState.CONNECTED-> {
                            // Answering ends any ringtone or ring-back still playing.
                            ringtonePlayer.stop()
                        }
                        CallState.IDLE-> {
                            // The tone stops before the end beep, and the NetworkCheckAction,
                            // given the ending state and this controller, runs when the beep
                            // finishes.
                            ringtonePlayer.stop()
                            beepPlayer.playAndNotify(
                                SoundEffect.CALL_END,
                                onEnd = NetworkCheckAction(
                                    callEndState = state,
                                    callService = this
                                )
                            )
                        }
                        else-> {}
                    }
                })
                .addTo(disposables)

            // Only idle or incoming states pass the filter. concatMapCompletable runs the fallback
            // for each one in turn and waits for one to complete before starting the next. An
            // error is only logged, and it ends this subscription.
            callManager.observeEvents()
                .filter(StatePredicate.callIdleOrIncoming)
                .observeOn(AndroidSchedulers.mainThread())
                .concatMapCompletable(CallMakeFallback(this, 0) as Function<CallStateModel, CompletableSource>)
                .subscribeBy(onError = Logger::e)
                .addTo(disposables)
        }
    }

    override fun sendKey(key: String) {
        // The key is handed to the session as its session id.
        callManager.setSessionId(key)
    }

    override fun requestAudioFocus(serviceId: String): Completable {
        // Claims the SIP audio source, then registers for the service id, then silences any
        // ringtone; a failure at any step skips the later ones.
        return audioSource.request(SipAudioSourceFactory::class.java)
            .andThen(callManager.requestRegistration(serviceId))
            .andThen(Completable.fromAction { ringtonePlayer.stop() })
    }

    override fun setMuted(muted: Boolean) {
        // Keeps a local copy of the flag after passing it to the session.
        callManager.setMuted(muted)
        micMuted = muted
    }

    /** The mute last set through [setMuted]; a new controller starts unmuted. */
    @Volatile
    private var micMuted = false

    override fun isActive(): Boolean = micMuted

    override fun getCallStatus(): CallStatus {
        // Maps the session's registration state onto the agent's status through toCallStatus.
        return callManager.getRegistration().toCallStatus()
    }

    override fun feedEncodedData(encodedData: ByteArray) {
        ringtonePlayer.write(encodedData)
    }

    override fun onDialogFocusChanged(focusState: ChannelMessage) {
        // Volume changes apply only while a call is ringing in or out; otherwise focus changes are
        // ignored. Foreground dialog focus lowers the tone, and any other focus restores it.
        val registrationState = callManager.getRegistration()
        if (registrationState == CallState.INCOMING || registrationState == CallState.RINGING) {
            when(focusState) {
                ChannelMessage.FOREGROUND -> {
                    Logger.v("[onDialogFocusStateChange] down volume")
                    ringtonePlayer.lowerVolume()
                }
                else -> {
                    Logger.v("[onDialogFocusStateChange] restore volume")
                    ringtonePlayer.restoreVolume()
                }
            }
        }
    }

    override fun isCallActive(): Boolean {
        return callManager.isActive()
    }

    override fun setRingtones(incoming: Int, ringing: Int) {
        incomingRingtoneResId = incoming
        ringingRingtoneResId = ringing
    }

    override fun endCall(reflectHint: String?): Completable {
        Logger.i("[endCall] ${reflectHint ?: "empty"}")
        // A missing hint is logged as "empty" but passed on as null; the ringtone stops only if
        // the session ends without error.
        return callManager.endSession(CallEndReason.NORMAL_CLOSE, reflectHint)
            .andThen(Completable.fromAction { ringtonePlayer.stop() })
    }

    override fun setHold(hold: Boolean) {
        callManager.setMuted(hold)
    }

    override fun startCall(
        callPayload: NuguCallPayload,
        transactionId: String
    ): Completable {
        // The direction comes from callParam.inout: null fails at once, "OUT_CALL" dials a phone
        // number, and any other value starts a session on a route chosen below.
        return when(callPayload.callParam?.inout) {
            null-> Completable.error(InvalidParameterException("Failed to find call type"))
            "OUT_CALL"-> {
                val scheme = callPayload.callFrom?.domain
                // The caller URI uses the device id as user, or the user part of callFrom.uri when
                // the id is empty.
                val username = authProvider.getDeviceId()
                val legacyUsername = callPayload.callFrom?.uri
                val host = scheme.orEmpty()
                val caller = makeContactUri(host, username, legacyUsername)
                    ?: return Completable.error(InvalidParameterException("caller is empty"))

                // Takes what follows the first @ in mdnUri; with no @, substringAfter returns the
                // whole string.
                val callerId = callPayload.callFrom?.mdnUri
                    ?.substringAfter("@")

                val legacyCallerId = callPayload.callFrom?.mdnUri
                // This host is never empty, so makeContactUri uses legacyCallerId only for its
                // user part, and only when callerId is null or empty.
                val calledId = "ims.example"
                val callerInputUri = makeContactUri(calledId, callerId, legacyCallerId)
                    ?: return Completable.error(InvalidParameterException("caller is empty"))

                val callee = callPayload.callTo?.mdnUri
                    ?: return Completable.error(InvalidParameterException("callee mdn is empty"))

                // A non-null t114 selects the number type and is also sent as the session id.
                val callType = when {
                    callPayload.callParam?.t114 != null -> NumberType.T114
                    else -> NumberType.MDN
                }

                // Dashes are stripped from the callee number, and a +82 prefix becomes a leading
                // 0: "+82-2-123" becomes "+822123", then "02123". Dial errors are handed to
                // AlertDispatcher.
                callManager.connect()
                    .andThen(audioSource.request(SipAudioSourceFactory::class.java))
                    .andThen(callManager.dialCall(
                        callerUri = caller,
                        callerMdnUri = callerInputUri,
                        calleeMdn = if (callee.replace("-","").startsWith("+82")) // phone number format by E.164
                            "0" + callee.replace("-","").substring(3)
                        else
                            callee.replace("-",""),
                        message = callPayload.callTo?.name,
                        callType = callType,
                        transactionId = transactionId,
                        sessionId = callPayload.callParam?.t114,
                    ).onErrorResumeNext(AlertDispatcher(this, 23)))
            }
            else-> {
                val username = authProvider.getDeviceId()
                val legacyUsername = authProvider.getMdn()

                // A callTo.did selects DEVICE_TO_DEVICE; without one the call goes to
                // NID_TO_NID_ALL_DEVICE.
                val routeType = when {
                    callPayload.callTo?.did != null -> CallRoute.DEVICE_TO_DEVICE
                    else-> CallRoute.NID_TO_NID_ALL_DEVICE
                }

                val scheme = callPayload.callFrom?.domain
                val legacyUri = callPayload.callFrom?.uri
                val host = scheme.orEmpty()
                val caller = makeContactUri(host, username, legacyUri)
                    ?: return Completable.error(InvalidParameterException("caller is empty"))

                // Only the device-to-device route falls back to the account MDN when callTo.nid is
                // null. The other route leaves calleeId null, and makeContactUri then takes the
                // user part of callFrom.uri.
                val calleeId = when (routeType) {
                    CallRoute.DEVICE_TO_DEVICE-> callPayload.callTo?.nid ?: legacyUsername
                    else-> callPayload.callTo?.nid
                }
                // The callee shares the caller's host; if caller.host is null, makeContactUri
                // falls back to the host in callFrom.uri.
                val calleeScheme = caller.host
                val calleeLegacyUri = callPayload.callFrom?.uri
                val callee = makeContactUri(calleeScheme, calleeId, calleeLegacyUri)
                    ?: return Completable.error(InvalidParameterException("callee is empty"))
                // Errors from startSession go to CallMakeFallback rather than straight to the
                // returned Completable.
                return callManager.connect()
                    .andThen(audioSource.request(SipAudioSourceFactory::class.java))
                    .andThen(callManager.startSession(
                        callerUri = caller,
                        calleeUri = callee,
                        calleeMdn = callPayload.callTo?.did,
                        callType = routeType, transactionId = transactionId,
                        message = callPayload.callTo?.name,
                    ).onErrorResumeNext(CallMakeFallback(this, 1) as Function<Throwable, CompletableSource>))
            }
        }
    }

    override fun acceptCall(callPayload: NuguCallPayload, transactionId: String): Completable {
        val scheme = callPayload.callTo?.domain
        val legacyUri = authProvider.getDeviceId()
        val legacyUserType = callPayload.callTo?.uri
        // The local URI is built from callTo's domain and the device id, and sendImage's
        // Completable is returned as is.
        val callee = makeContactUri(scheme, legacyUri, legacyUserType)
            ?: return Completable.error(InvalidParameterException("caller is empty"))

        return callManager.sendImage(callee, transactionId)
    }

    override fun observeCallStatus(): Observable<CallStateInfo> {
        val allEvents = callManager.observeEvents()
        val endMessages = callManager.observeEndReasons()
        // The first end reason is skipped; each later one is flatMapped with the event stream
        // through DispatchingCallback and mapped to a state by EndCallStateMapper.
        val stateRequestEndCall = endMessages
                .skip(1)
                .flatMap(DispatchingCallback(allEvents, 11))
                .map(EndCallStateMapper(this, 18))

        // Plain state changes stop at the first end reason, and repeats are dropped before and
        // after the merge. share lets all subscribers use one upstream subscription, and delivery
        // happens on the main thread.
        return stateRequestEndCall.mergeWith(allEvents
            .takeUntil(endMessages)
            .distinctUntilChanged()
            .map(CallStateMapper(this,
                14
            )))
            .distinctUntilChanged()
            .share()
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun makeContactUri(scheme: String?, username: String?, legacyUri: String?): Uri? {
        val normalizedId = if (username.isNullOrEmpty()) {
            Logger.w("[makeContactUri] find group id from $legacyUri")
            legacyUri?.substringBefore("@")
        } else {
            username
        }

        if (normalizedId.isNullOrEmpty()) {
            Logger.d("[makeContactUri] failed find group id")
            return null
        }

        val baseUri = if (scheme.isNullOrEmpty()) {
            if (legacyUri.isNullOrEmpty()) {
                Logger.d("[makeContactUri] input domain and legacy url is empty")
                return null
            } else {
                Logger.d("[makeContactUri] build with legacy uri ($legacyUri)")
                Uri.parse("sip://$normalizedId@${legacyUri.substringAfter("@")}")
            }
        } else {
            Uri.parse("sip://$normalizedId@$scheme")
        }

        return baseUri
    }

    /**
     * Each name is the constant's name without the MSG_ prefix, except NO_FEEDBACK, which becomes
     * MOM_NO_FEEDBACK. The when has no else, so every enum value needs its own branch.
     */
    fun CallMessageType.message(): String {
        return when(this) {
            CallMessageType.MSG_NONE-> "NONE"
            CallMessageType.MSG_MT_BUSY-> "MT_BUSY"
            CallMessageType.MSG_MO_BUSY-> "MO_BUSY"
            CallMessageType.MSG_MISSED_CALL-> "MISSED_CALL"
            CallMessageType.MSG_OUT_OF_SERVICE-> "OUT_OF_SERVICE"
            CallMessageType.MSG_NETWORK_DROP-> "NETWORK_DROP"
            CallMessageType.OEM_CALL-> "OEM_CALL"
            CallMessageType.TEMP_UNABLE_INACT-> "TEMP_UNABLE_INACT"
            CallMessageType.TEMP_UNABLE_LOGOUT-> "TEMP_UNABLE_LOGOUT"
            CallMessageType.TEMP_UNABLE_POWEROFF-> "TEMP_UNABLE_POWEROFF"
            CallMessageType.TEMP_UNABLE_APPDELETED-> "TEMP_UNABLE_APPDELETED"
            CallMessageType.MOM_CANCEL-> "MOM_CANCEL"
            CallMessageType.MOM_HANGUP-> "MOM_HANGUP"
            CallMessageType.VT_REJECTED-> "VT_REJECTED"
            CallMessageType.MEDIA_FAULT-> "MEDIA_FAULT"
            CallMessageType.MOM_BUSY-> "MOM_BUSY"
            CallMessageType.MOM_INACT-> "MOM_INACT"
            CallMessageType.MOM_ROAMING-> "MOM_ROAMING"
            CallMessageType.MOM_3G-> "MOM_3G"
            CallMessageType.AMBIGUOUS-> "AMBIGUOUS"
            CallMessageType.UNALLOCATED_NUM-> "UNALLOCATED_NUM"
            CallMessageType.UNSUPPORTED_NUM-> "UNSUPPORTED_NUM"
            CallMessageType.NO_FEEDBACK-> "MOM_NO_FEEDBACK"
            CallMessageType.MISSED_CALL_BUSY-> "MISSED_CALL_BUSY"
            CallMessageType.MISSED_CALL_FORBIDDEN-> "MISSED_CALL_FORBIDDEN"
            CallMessageType.OUT_OF_SERVICE_DND-> "OUT_OF_SERVICE_DND"
            CallMessageType.CONF_USERS_UNAVAILABLE-> "CONF_USERS_UNAVAILABLE"
        }
    }

    /**
     * DIALING and RINGING both count as outgoing, and the exhaustive when maps every state.
     */
    fun CallState.toCallStatus(): CallStatus {
        return when(this) {
            CallState.DIALING,
            CallState.RINGING-> CallStatus.Outgoing
            CallState.CONNECTED-> CallStatus.Established
            CallState.INCOMING-> CallStatus.Incoming
            CallState.IDLE-> CallStatus.Idle
        }
    }

    fun resourceUri(
        resourceId: Int,
        mimeType: String
    ): Uri {
        return Uri.parse("android.resource://${context.packageName}/$resourceId?mime=$mimeType")
    }
}
