/*
 * Wraps the NUGU call SDK as a NuguCallClient. One SDK account is created per device and user,
 * registered with the call server, and then used to place, answer, decline and hang up voice calls
 * and to read call recording audio. SDK callbacks update the SIP call id, the call UUID subject
 * and the network type, then publish each event on a signal subject that observeCallState exposes.
 * Recording start and stop, transmit mute and receive ramp-down go through request subjects
 * subscribed in init, so each runs synchronously on the emitting thread. The expected order is
 * register, then setCallerImage, then call commands; reset unregisters and release deletes the
 * account.
 */
package app.call2

import android.content.Context
import android.net.Uri
import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ServerType
import com.skt.nrtc.service.nugu.INUGUSDKToAPPCallBack
import com.skt.nrtc.service.nugu.NUGUCallFeedBack
import com.skt.nrtc.service.nugu.NUGUCallSDKManager
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.kotlin.addTo
import app.alert.payload.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class NuguCallManager(
    context: Context,
    private val releaseManager: NuguReleaseManager
) : NuguCallClient {
    /**
     * Set when createAccount returns an account UUID and cleared by release. It gates account
     * creation, account deletion and recording requests, so it tracks whether an SDK account
     * exists.
     */
    private var recording = false
    /**
     * Set to true by setCallerImage as soon as register is sent, and again by onRegistered.
     * Cleared on register failure, on unregister, by reset and by release.
     */
    private var registered = false
    /**
     * Taken from the dialing or incoming feedback, cleared on disconnect, and returned as is by
     * getCallId.
     */
    private var sipCallId: String? = null
    /**
     * Kept from register so setCallerImage can take the server URL and headers from it.
     */
    private var provider: CallRequest? = null
    /**
     * Guards the recording and registered flags and the account fields across register, reset,
     * release, setCallerImage, the registration callbacks and the recording pipeline.
     */
    private val lock = Object()
    /**
     * A PublishSubject, so a subscriber to observeCallState only receives events emitted after it
     * subscribes.
     */
    private val sipSignalPublisher = PublishSubject.create<Pair<RegistrationState, Any>>()
    /**
     * A BehaviorSubject, so commands can read the current call UUID synchronously through value.
     * It holds EMPTY between calls, and commands then send an empty string as the call UUID.
     */
    private val callUuidPublisher = BehaviorSubject.createDefault<Optional<String>>(Optional.EMPTY)

    /** The id of the call in progress (empty between calls), as the call-state steps read it. */
    internal val callIdStream: Observable<Optional<String>> get() = callUuidPublisher

    /**
     * true starts recording and false stops it; see the subscription in init.
     */
    private val recordRequestPublisher = PublishSubject.create<Boolean>()
    /**
     * Carries transmit-mute requests from setMicMute.
     */
    private val nrtcMuteRequestPublisher = PublishSubject.create<Boolean>()
    /**
     * Carries receive ramp-down requests from setSpeakerEnabled.
     */
    private val rampDownRequestPublisher = PublishSubject.create<Boolean>()

    /**
     * Remembered so register can detect a change of device or user. release resets deviceId but
     * not userId.
     */
    private var deviceId = ""
    private var userId = ""
    /**
     * VOIP after dial or an incoming call, IMS after startCall, and NONE again on disconnect.
     */
    private var callState = CallNetworkType.NONE
    /**
     * Account UUID returned by createAccount and attached to every SDK command. It is empty before
     * register and after release.
     */
    private var accountUuid = ""

    /**
     * Written by the callback, command and recording threads and polled by the writeAudio loop,
     * hence volatile. It stays true until a start-recording request arrives.
     */
    @Volatile private var recordingFinished = true

    /**
     * The SDK singleton receives this callback object. Most callbacks only log and forward a state
     * plus feedback pair to sipSignalPublisher.
     */
    private val sdkManager =
        NUGUCallSDKManager.getInstance(context, object : INUGUSDKToAPPCallBack {
            override fun onCallConnected(feedBack: NUGUCallFeedBack.Connected) {
                Timber.d("[onCallConnected]")
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_CONNECTED, feedBack))
            }

            override fun onCallConnecting(feedBack: NUGUCallFeedBack.Connecting) {
                Timber.d("[onCallConnecting]")
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_CONNECTING, feedBack))
            }

            override fun onCallDialing(feedBack: NUGUCallFeedBack.Dialing) {
                Timber.d("[onCallDialing]")
                // The call ids are stored before the event is published, so subscribers reacting
                // to CALL_DIALING already see the new call UUID.
                sipCallId = feedBack.sipCallID
                callUuidPublisher.onNext(Optional.ofNullable(feedBack.callUUID))
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_DIALING, feedBack))
            }

            override fun onCallDisConnected(feedBack: NUGUCallFeedBack.DisConnected) {
                Timber.d("[onCallDisConnected]")
                // Disconnect clears all per-call state: writeAudio stops polling, the network type
                // becomes NONE, and the call UUID becomes EMPTY.
                recordingFinished = true
                callState = CallNetworkType.NONE
                sipCallId = null
                callUuidPublisher.onNext(Optional.EMPTY)
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_DISCONNECTED, feedBack))
            }

            override fun onCallDisConnecting(feedBack: NUGUCallFeedBack.DisConnecting) {
                Timber.d("[onCallDisConnecting]")
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_DISCONNECTING, feedBack))
            }

            override fun onCallIncoming(feedBack: NUGUCallFeedBack.Incoming) {
                sipCallId = feedBack.sipCallID
                callUuidPublisher.onNext(Optional.ofNullable(feedBack.callUUID))
                Timber.d("[onCallIncoming] ${feedBack.callerDisplayName} ${callUuidPublisher.value?.value} ${sipCallId}")
                // An incoming call always counts as VOIP.
                callState = CallNetworkType.VOIP
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_INCOMING, feedBack))
            }

            // These callbacks publish nothing, so observeCallState never reports them.
            override fun onCallIPChangedReInviteCompleted(feedBack: NUGUCallFeedBack.CallIPChangedReInviteCompleted) {}

            override fun onCallNetworkQuality(feedBack: NUGUCallFeedBack.CallNetworkQuality) {}

            override fun onCallProgress(feedBack: NUGUCallFeedBack.Progress) {
                Timber.d("[onCallProgress]")
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_PROGRESS, feedBack))
            }

            override fun onCallRinging(feedBack: NUGUCallFeedBack.Ringing) {
                Timber.d("[onCallRinging]")
                sipSignalPublisher.onNext(Pair(RegistrationState.CALL_RINGING, feedBack))
            }

            override fun onConfCallReceiveNotify(feedBack: NUGUCallFeedBack.ConferenceRoomNotify) {
            }

            override fun onOutCallFeedBackSent() {
            }

            override fun onRegisterFail(feedBack: NUGUCallFeedBack.RegisterFail) {
                Timber.w("[onRegisterFail]")
                // The flag is updated under the lock before the event goes out, so a subscriber
                // that calls reset or setCallerImage in reaction sees the new value.
                synchronized(lock) {
                    registered = false
                }
                sipSignalPublisher.onNext(Pair(RegistrationState.REGISTERFAIL, feedBack))
            }

            override fun onRegistered(feedBack: NUGUCallFeedBack.Registered) {
                Timber.d("[onRegistered]")
                synchronized(lock) {
                    registered = true
                }
                sipSignalPublisher.onNext(Pair(RegistrationState.REGISTERED, feedBack))
            }

            override fun onReplyConferenceAddParti(feedBack: NUGUCallFeedBack.ConferenceAPIAddParti) {
            }

            override fun onReplyConferenceRoomCertification(feedBack: NUGUCallFeedBack.ConferenceAPIRoomCert) {
            }

            override fun onReplyConferenceRoomInfo(feedBack: NUGUCallFeedBack.ConferenceAPIRoomInfo) {
            }

            override fun onReplyConferenceRoomList(feedBack: NUGUCallFeedBack.ConferenceAPIRoomList) {
            }

            override fun onReplyConferenceUserRoomList(feedBack: NUGUCallFeedBack.ConferenceAPIRoomList) {
            }

            override fun onReplyCreateConferenceRoom(feedBack: NUGUCallFeedBack.ConfRoomCreated) {
            }

            override fun onReplyDeleteConferenceRoom(feedBack: NUGUCallFeedBack.ConfRoomDeleted) {
            }

            // An unregister failure is reported the same way as a successful unregister, with
            // UNREGISTERED and the flag cleared.
            override fun onUnRegisterFail(feedBack: NUGUCallFeedBack.UnRegisterFail) {
                Timber.d("[onUnRegistered]")
                synchronized(lock) {
                    registered = false
                }
                sipSignalPublisher.onNext(Pair(RegistrationState.UNREGISTERED, feedBack))
            }

            override fun onUnRegistered(feedBack: NUGUCallFeedBack.UnRegistered) {
                Timber.d("[onUnRegistered]")
                synchronized(lock) {
                    registered = false
                }
                sipSignalPublisher.onNext(Pair(RegistrationState.UNREGISTERED, feedBack))
            }
        }, null)

    private val disposables = CompositeDisposable()

    init {
        // Each boolean request runs under the lock. If no account exists, check throws
        // IllegalStateException, which runCatching logs. recordingFinished is set before the SDK
        // call, so writeAudio starts or stops polling even if the SDK call then throws.
        recordRequestPublisher
            .subscribeBy(Timber::e) { request ->
                runCatching {
                    synchronized(lock) {
                        check(recording) { "[startRecording] is not initialized" }
                        if (request) {
                            Timber.d("[startRecording]")
                            recordingFinished = false
                            sdkManager.startRecording(
                                NUGUCallCommand.NRTCRecording().apply {
                                    this.accountUUID = accountUuid
                                }
                            )
                        } else {
                            Timber.d("[stopRecording]")
                            recordingFinished = true
                            sdkManager.stopRecording(
                                NUGUCallCommand.NRTCRecording().apply {
                                    this.accountUUID = accountUuid
                                }
                            )
                        }
                    }
                }.onFailure {
                    Timber.e("Failed to change record ($request) ($it)")
                }
            }
            .addTo(disposables)

        // Each request is paired with the call UUID current at emission time, or an empty string
        // when no call is active. The SDK's transmit mute is then set.
        nrtcMuteRequestPublisher
            .map { request -> (callUuidPublisher.value?.value ?: "") to request }
            .subscribeBy(Timber::e) { (uuid, mute) ->
                Timber.d("[setNRTCRXMuteForASR] $mute")
                runCatching {
                    sdkManager.setNRTCTXMute(NUGUCallCommand.NRTCTXMute().apply {
                        this.accountUUID = accountUuid
                        this.callUUID = uuid
                        this.mute = mute
                    })
                }.onFailure {
                    Timber.e("Failed to set mute (${it.stackTrace})")
                }
            }
            .addTo(disposables)

        // Same pairing as the mute pipeline. The boolean becomes the enable flag of the SDK's
        // receive ramp-down.
        rampDownRequestPublisher
            .map { request -> (callUuidPublisher.value?.value ?: "") to request }
            .subscribeBy(Timber::e) { (uuid, mute) ->
                Timber.d("[setNRTCRXRampDownForAsr] $mute")
                runCatching {
                    sdkManager.setNRTCRXRampDown(NUGUCallCommand.NRTCRXRampDown().apply {
                        this.accountUUID = accountUuid
                        this.callUUID = uuid
                        this.enable = mute
                    })
                }.onFailure {
                    Timber.e("Failed to ramp down (${it.stackTrace})")
                }
            }
            .addTo(disposables)
    }

    /**
     * Creates the SDK account for this device and user if none exists; it does not register with
     * the server, which setCallerImage does. With the same ids, a second call is a no-op. If
     * either id differs, the old account is released first. For example, on the first call the
     * stored ids are empty, so release runs but does nothing because no account exists.
     */
    override fun register(
        provider: CallRequest,
        deviceType: AudioOutput,
        deviceId: String,
        userId: String,
        appVersion: String
    ) {
        synchronized(lock) {
            if (this.deviceId != deviceId || this.userId != userId) {
                Timber.i("[initialize] device id has been changed. Try Release before initialize (${this.deviceId} ${this.userId} => $deviceId $userId)")
                release()
            }

            if (!recording) {
                Timber.i("[initialize] $userId $deviceId")
                sdkManager.createAccount(NUGUCallCommand.CreateAccount().apply {
                    this.deviceType = (
                        when (deviceType) {
                            AudioOutput.MOBILE -> {
                                NUGUCallCommand.Type.Device.MOBILE
                            }

                            AudioOutput.SPEAKER -> {
                                NUGUCallCommand.Type.Device.SPEAKER
                            }
                        }
                    )
                    this.appVersion = appVersion
                    this.serviceServerType = (
                        when (releaseManager.logReleaseTarget()) {
                            NuguReleaseManager.ReleaseMode.DEV -> {
                                ServerType.DEV
                            }

                            NuguReleaseManager.ReleaseMode.STG,
                            NuguReleaseManager.ReleaseMode.QA01,
                            NuguReleaseManager.ReleaseMode.QA02,
                            -> {
                                ServerType.STG
                            }

                            NuguReleaseManager.ReleaseMode.RTG -> {
                                ServerType.RTG
                            }

                            NuguReleaseManager.ReleaseMode.PRD -> {
                                ServerType.PROD
                            }

                            NuguReleaseManager.ReleaseMode.DTG -> {
                                ServerType.DTG
                            }
                        }
                    )
                }).let {
                    // When account creation fails, nothing is stored and recording stays false, so
                    // the next register tries again. The exception propagates to the caller.
                    if (it.isNullOrEmpty()) {
                        throw RuntimeException("Failed to initialize sdk")
                    }
                    this.deviceId = deviceId
                    this.userId = userId
                    accountUuid = it

                    this.provider = provider
                    recording = true
                }
            }
        }
    }

    /**
     * Sends unregister only when registered and clears the flag at once, without waiting for the
     * onUnRegistered callback.
     */
    override fun reset() {
        synchronized(lock) {
            if (registered) {
                Timber.i("[unregister] try unregister")
                sdkManager.unRegister(NUGUCallCommand.UnRegister().apply {
                    this.accountUUID = accountUuid
                })
                registered = false
            }
        }
    }

    /**
     * Deletes the SDK account if one exists and resets the account state. The deleteAccount result
     * is only logged.
     */
    override fun release() {
        synchronized(lock) {
            if (recording) {
                Timber.i("[release] $accountUuid")
                val res = sdkManager.deleteAccount(NUGUCallCommand.DeleteAccount().apply {
                    this.accountUUID = accountUuid
                })
                Timber.d("[release] result is $res")
                deviceId = ""
                accountUuid = ""
                recording = false
                registered = false
            }
        }
    }

    /**
     * Registers the account with the call server if not yet registered. The uri host becomes the
     * domain. The server URL comes from the provider's getToken, and its header map gains a
     * Call-Id entry when cert is non-null. If provider is null, both URL and headers are left
     * unset.
     */
    override fun setCallerImage(uri: Uri, cert: String?) {
        synchronized(lock) {
            if (!registered) {
                Timber.i("[register] try register")
                sdkManager.register(NUGUCallCommand.Register().apply {
                    this.myDomain = uri.host
                    this.myDID = deviceId
                    this.myGID = userId
                    this.accountUUID = accountUuid
                    provider?.let {
                        this.callAPIServerURL = it.getToken()
                        this.callAPIServerHeader = (it.getHeader().apply {
                            if (cert != null) {
                                put("Call-Id", cert)
                            }
                        })
                    }
                })
                // Marked as registered before the server answers; onRegisterFail sets it back to
                // false.
                registered = true
            }
        }
    }

    /**
     * Sends key as a DTMF string on the current call.
     */
    override fun setPeerName(key: String) {
        sdkManager.sendDTMF(NUGUCallCommand.SendDTMF().apply {
            this.DTMFStr = key
            this.accountUUID = accountUuid
            this.callUUID = callUuidPublisher.value?.value ?: ""
        })
    }

    /**
     * Answers the incoming call as voice with the given transaction id.
     */
    override fun setPeerNumber(transactionId: String) {
        Timber.d("[acceptCall]")
        sdkManager.answerCall(NUGUCallCommand.AnswerCall().apply {
            this.transactionID = transactionId
            this.accountUUID = accountUuid
            this.callUUID = callUuidPublisher.value?.value ?: ""
            this.callMediaType = NUGUCallCommand.Type.Media.VOICE
        })
    }

    /**
     * Routed through the mute pipeline, so the call UUID is taken when the request is handled.
     */
    override fun setMicMute(mute: Boolean) {
        nrtcMuteRequestPublisher.onNext(mute)
    }

    override fun observeCallState(): Observable<SipSignalInfo> {
        // Because distinctUntilChanged compares the whole pair, an event equal to the previous one
        // in both state and feedback is dropped.
        return sipSignalPublisher.hide().distinctUntilChanged().map { (state, feedBack) -> SipSignalInfo(state, feedBack) }
    }

    override fun stopRinging() {
        // Emits true, which starts recording on the current account.
        recordRequestPublisher.onNext(true)
    }

    override fun setSpeakerEnabled(enabled: Boolean) {
        // Emits enabled, which becomes the ramp-down enable flag.
        rampDownRequestPublisher.onNext(enabled)
    }

    /**
     * Declines the current call, using the same reason mapping as endCall, with an empty
     * transaction id when tran is null.
     */
    override fun rejectCall(callFinishType: CallEndReason, tran: String?) {
        sdkManager.declineCall(buildHangupCall(callFinishType, tran ?: "").apply {
            this.callUUID = callUuidPublisher.value?.value ?: ""
            this.accountUUID = accountUuid
        })
    }

    /**
     * Returns the SDK's transmit mute state for the current call, or false when no call UUID is
     * known.
     */
    override fun isRegistered(): Boolean {
        val uuid = callUuidPublisher.value?.value
        if (uuid.isNullOrEmpty()) {
            Timber.e("[getNrtcMute] failed to get current call id")
            return false
        }
        return sdkManager.getNRTCTXMute(NUGUCallCommand.NRTCTXMute().also {
            it.accountUUID = accountUuid
            it.callUUID = uuid
        })
    }

    /**
     * Fills buffer with call recording audio and returns the byte count or a negative SDK result.
     * It blocks the calling thread while polling.
     */
    override fun writeAudio(buffer: ByteArray, maxLength: Int): Int {
        val cid = callUuidPublisher.value?.value
        val aid = accountUuid
        if (cid.isNullOrEmpty() || aid.isEmpty()) {
            // No active call or account: hand back a second of silence
            val dataSize = minOf(32000, maxLength)
            buffer.fill(0, 0, dataSize)
            // The sleep paces a caller that loops on this method. If the sleep is interrupted, the
            // thread's interrupt flag is set again.
            runCatching { Thread.sleep(1000) }.onFailure { Thread.currentThread().interrupt() }
            return dataSize
        }
        var res = 0
        // Polls every 5 ms until data arrives, recording is marked finished, or the thread is
        // interrupted. A zero read keeps polling, a negative result is returned as the end of the
        // recording, and a positive one is returned as the byte count.
        while (!Thread.currentThread().isInterrupted && !recordingFinished) {
            res = sdkManager.readRecordingBuffer(aid, cid, buffer, maxLength)
            if (res < 0) {
                Timber.d("[readCallRecordBuffer] call recording has been finished")
                return res
            } else if (res > 0) {
                return res
            }
            try {
                Thread.sleep(5L)
            } catch (e: InterruptedException) {
                Timber.e("[readCallRecordBuffer] interrupted")
                return res
            }
        }
        Timber.d("[readCallRecordBuffer] fill zeros")
        // Zeros the buffer from index res to its end, not just to maxLength, then reports
        // maxLength bytes so the reader keeps receiving silence after recording stops.
        buffer.fill(0, res)
        try {
            Thread.sleep(5L)
            return maxLength
        } catch (e: InterruptedException) {
            Timber.e("[readCallRecordBuffer] interrupted")
            return res
        }
    }

    override fun answerCall() {
        // Emits false, which stops recording.
        recordRequestPublisher.onNext(false)
    }

    override fun getCallId(): String? {
        return sipCallId
    }

    override fun getNetworkType(): CallNetworkType {
        return callState
    }

    /**
     * Places an in-network voice call. The callee's domain and GID come from the uri host and user
     * info, and the route picks the in-call destination type.
     */
    override fun dial(
        calleeUri: Uri,
        did: String?,
        callType: CallRoute,
        me: String?,
        transactionId: String?
    ) {
        sdkManager.placeCall(NUGUCallCommand.PlaceCall().apply {
            this.calleeDomain = calleeUri.host
            this.calleeGID = calleeUri.userInfo
            this.calleeDID = did
            this.callNetworkType = NUGUCallCommand.Type.CallNetwork.IN
            this.callMediaType = NUGUCallCommand.Type.Media.VOICE
            this.inCallDestType = (
                when (callType) {
                    CallRoute.DEVICE_TO_DEVICE -> NUGUCallCommand.Type.InCallDestination.D2D
                    CallRoute.NID_TO_NID_ALL_DEVICE -> NUGUCallCommand.Type.InCallDestination.G2G_ALL
                    CallRoute.NID_TO_NID_APP -> NUGUCallCommand.Type.InCallDestination.G2G_APP
                    CallRoute.NID_TO_NID_SPK -> NUGUCallCommand.Type.InCallDestination.G2G_SPK
                }
            )
            this.transactionID = transactionId ?: ""
            this.accountUUID = accountUuid
        })
        // Set after placeCall returns, whatever the SDK does with the request.
        callState = CallNetworkType.VOIP
    }

    /**
     * Places an out-network voice call to an MDN or T114 destination. The caller's domain and MDN
     * come from the uri host and user info, and the key is set only when non-null.
     */
    override fun startCall(
        callerMdnUri: Uri,
        calleeMdn: String,
        calleeDid: String?,
        callType: NumberType,
        transactionId: String,
        key: String?
    ) {
        sdkManager.placeCall(NUGUCallCommand.PlaceCall().apply {
            this.calleeMDN = calleeMdn
            this.callMediaType = NUGUCallCommand.Type.Media.VOICE
            this.callNetworkType = NUGUCallCommand.Type.CallNetwork.OUT
            this.outCallDestType = (
                when (callType) {
                    NumberType.MDN -> NUGUCallCommand.Type.OutCallDestination.MDN
                    NumberType.T114 -> NUGUCallCommand.Type.OutCallDestination.T114
                }
            )
            this.callerMDNDomain = callerMdnUri.host
            this.callerMDN = callerMdnUri.userInfo
            this.transactionID = transactionId
            this.accountUUID = accountUuid

            key?.let { this.t114KeyString = it }
        })
        callState = CallNetworkType.IMS
    }

    override fun endCall(callFinishType: CallEndReason, tran: String?) {
        sdkManager.hangupCall(buildHangupCall(callFinishType, tran ?: "").apply {
            this.accountUUID = accountUuid
            this.callUUID = callUuidPublisher.value?.value ?: ""
        })
        // Ends any writeAudio polling loop, even before the disconnect callback arrives.
        recordingFinished = true
    }

    /**
     * Maps each end reason to an SDK reason code and sets the transaction id. NORMAL_CLOSE,
     * INTERNAL and DEVICE_SHUTDOWN all map to 0, MEDIA_TO maps to 4 and MEDIA_FAULT maps to 5.
     */
    private fun buildHangupCall(
        reason: CallEndReason,
        tran: String
    ): NUGUCallCommand.HangupCall = NUGUCallCommand.HangupCall().apply {
        when (reason) {
            CallEndReason.NORMAL_CLOSE -> {
                this.reason = 0
                this.transactionID = tran
            }

            CallEndReason.NO_ANSWER -> {
                this.reason = 1
                this.transactionID = tran
            }

            CallEndReason.DECLINE -> {
                this.reason = 2
                this.transactionID = tran
            }

            CallEndReason.OEMCALL -> {
                this.reason = 3
                this.transactionID = tran
            }

            CallEndReason.MEDIA_FAULT -> {
                this.reason = 5
                this.transactionID = tran
            }

            CallEndReason.MEDIA_TO -> {
                this.reason = 4
                this.transactionID = tran
            }

            CallEndReason.INTERNAL -> {
                this.reason = 0
                this.transactionID = tran
            }

            CallEndReason.DEVICE_SHUTDOWN -> {
                this.reason = 0
                this.transactionID = tran
            }
        }
    }
}
