/*
 * Wraps one WebRTC peer connection for a SIP call. It builds the factory, audio and video tracks
 * and RTC configuration, and runs SDP offer/answer exchanges for the first INVITE and for
 * re-INVITEs (hold/resume, IP change, call switch, out-call). Remote SDP arrives through the
 * process* methods. Each one calls setRemoteDescription with an SDPObserverClass tagged by a
 * WEBRTC_CALLBACK value. The observer's callbacks then chain createAnswer and setLocalDescription
 * and report to IWebRTCToCallCallBack. Several process* methods block the caller on the shared
 * volatile latch for up to 3 or 25 seconds. initialize must run before createMOPeerConnection or
 * createMTPeerConnection, and setComponentForVideo must run before any video track is created.
 */
package com.skt.nrtc.webrtc.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.pjsip.util.Feature
import com.skt.nrtc.webrtc.util.WebRTCUtil
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject
import org.nwebrtc.AudioTrack
import org.nwebrtc.CapturerObserver
import org.nwebrtc.CryptoOptions
import org.nwebrtc.DefaultVideoDecoderFactory
import org.nwebrtc.DefaultVideoEncoderFactory
import org.nwebrtc.DtmfSender
import org.nwebrtc.EglBase
import org.nwebrtc.Loggable
import org.nwebrtc.Logging
import org.nwebrtc.MediaConstraints
import org.nwebrtc.MediaStreamTrack
import org.nwebrtc.PeerConnection
import org.nwebrtc.PeerConnectionFactory
import org.nwebrtc.RTCStatsCollectorCallback
import org.nwebrtc.RTCStatsReport
import org.nwebrtc.RtpSender
import org.nwebrtc.SdpObserver
import org.nwebrtc.SessionDescription
import org.nwebrtc.SurfaceTextureHelper
import org.nwebrtc.VideoCapturer
import org.nwebrtc.VideoSink
import org.nwebrtc.VideoSource
import org.nwebrtc.VideoTrack
import org.nwebrtc.audio.AudioDeviceModule
import org.nwebrtc.audio.JavaAudioDeviceModule

class WebRTCManager(pContext: Context?, toCallCB: IWebRTCToCallCallBack) {
    internal var TAG = "SIPCALL_ENGINE:3.1.41 WebRTCManager"

    /**
     * Replaced on every createAudioTrack call. Reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioMediaConstraints: MediaConstraints
    /**
     * Created by initialize and dereferenced with !! when the video codec factories are built. Its
     * context is also shared with the capture SurfaceTextureHelper.
     */
    private var rootEglBase: EglBase? = null
    /**
     * Holds the factory, peer connection and audio source. Almost every method reads the
     * connection from here rather than keeping its own copy.
     */
    internal var peerManager: PeerManager = PeerManager()
    /**
     * Supplied by setComponentForVideo. It is attached to the local video track as the preview
     * target.
     */
    private var localSink: VideoSink? = null
    /**
     * Dereferenced with !! whenever a remote video track is attached, so a video call needs a
     * non-null list set beforehand.
     */
    private var remoteSinks: List<VideoSink>? = null
    private var videoCapturer: VideoCapturer? = null
    private var localVideoTrack: VideoTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    private var videoSource: VideoSource? = null
    /**
     * Filled only by doSwitchCallUpgrade and cleared by releaseComponents.
     */
    internal var localVideoSender: RtpSender? = null
    /**
     * Public so the call layer can supply it. sendDTMF silently sends nothing while it is null.
     */
    var dtmfSender: DtmfSender? = null
    /**
     * Null until initialize runs. The connection-creation runnables are posted through it with a
     * safe call, so without it nothing is posted.
     */
    private var mainHandler: Handler? = null
    val AUDIO_TRACK_ID = "ARDAMSa0"
    val VIDEO_TRACK_ID = "ARDAMSv0"
    val VIDEO_TRACK_TYPE = "video"
    /**
     * A single instance is created at construction and reused for every getStats request.
     */
    private var rtcStatsCollectorCallback: RtcStatsCollectorCallback? = null
    internal var toCallCB : IWebRTCToCallCallBack = toCallCB
    private var mCapturerObserver: CapturerObserver? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    /**
     * Upper bounds for startVideoSource. Each bound is combined with the requested size by taking
     * the minimum.
     */
    private var deviceMaxWidth = 1080
    private var deviceMaxHeight = 720
    /**
     * A single thread, so track enabling and capture start/stop tasks run one at a time in
     * submission order.
     */
    private val executor: ExecutorService
    /**
     * True while no capture is running. startVideoSource only proceeds when it is true, and
     * stopVideoSource only when it is false, so repeated calls do nothing.
     */
    private var videoCapturerStopped = true
    /**
     * Written by the thread that blocks in a process* method, and counted down and nulled by
     * observer callbacks and getCallStatistics on other threads. Volatile makes each side see the
     * current reference.
     */
    @Volatile
    internal var latch: CountDownLatch? = null
    /**
     * Held from processOnCallReceiveCallSwitchReInviteOffer until the user decision is applied by
     * processAllowCallUpgradeOffer or processDenyCallUpgradeOffer.
     */
    private var upgradeReInviteSdp: String? = null
    var backupLocalDescription: SessionDescription? = null
    /**
     * Reapplied as the remote description when an observer tagged
     * CALLSWITCH_REINVITE_SET_REMOTE_BACKUP reports success.
     */
    var backupRemoteDescription: SessionDescription? = null
    /**
     * Passed as the injectable logger each time PeerConnectionFactory is initialized.
     */
    var loggable: Loggable

    init {
        rtcStatsCollectorCallback = RtcStatsCollectorCallback()
        executor = Executors.newSingleThreadExecutor()

        // The context lives in the companion object, so the most recently constructed manager's
        // context is the one every instance uses.
        mContext = pContext
        loggable = WebRtcLogBridge
    }

    /**
     * Chooses audio processing by device role. pMobile=true adds AGC and noise suppression
     * whatever the other flags are. pMobile=false with outCall and MO adds only render-side AGC.
     * Anything else adds no constraints. Requires peerManager.factory to be built: otherwise no
     * track is made and the final !! throws NullPointerException.
     */
    internal fun createAudioTrack(pMobile: Boolean,
                                  pOutCall: Boolean,
                                  pDirectionMO: Boolean): AudioTrack {
        audioMediaConstraints = MediaConstraints()
        val factory = peerManager.factory

        if (pMobile) {
            CallLog.LOGI(TAG, "[CALLTECH] Activate NRTC SE(Tx) - SmartPhone")
            audioMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControl", "true"))
            audioMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseSuppression", "true"))
        } else if (pOutCall && pDirectionMO) {
            CallLog.LOGI(TAG, "[CALLTECH] Activate OutCall NRTC SE(Rx) - STB / SPEAKER")
            audioMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("googAutoGainControlRender", "true"))
        } else {
            CallLog.LOGI(TAG, "[CALLTECH] NRTC SE not Applied")
        }

        var audioTrack: AudioTrack? = null

        // The source is kept on peerManager so destroyPeerConnection can dispose it separately
        // from the track.
        peerManager.audioSource = factory?.createAudioSource(audioMediaConstraints)
        if (factory != null) {
            audioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, peerManager.audioSource!!)
        }
        audioTrack?.setEnabled(true)

        return audioTrack!!
    }

    /**
     * Builds the audio device module from the sampling rate and stream type in WebRTCUtil. Every
     * record and playback error callback only writes an error log and does not stop the call.
     */
    private fun createJavaAudioDevice(): AudioDeviceModule {
        val recordErrorCallback = object : JavaAudioDeviceModule.AudioRecordErrorCallback {
            override fun onWebRtcAudioRecordInitError(errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioRecordInitError: $errorMessage")
            }

            override fun onWebRtcAudioRecordStartError(errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode,
                                                       errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioRecordStartError: $errorCode. $errorMessage")
            }

            override fun onWebRtcAudioRecordError(errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioRecordError: $errorMessage")
            }
        }
        val trackErrorCallback = object : JavaAudioDeviceModule.AudioTrackErrorCallback {
            override fun onWebRtcAudioTrackInitError(errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioTrackInitError: $errorMessage")
            }

            override fun onWebRtcAudioTrackStartError(errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode,
                                                      errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioTrackStartError: $errorCode. $errorMessage")
            }

            override fun onWebRtcAudioTrackError(errorMessage: String) {
                CallLog.LOGE(TAG, "onNRTCAudioTrackError: $errorMessage")
            }
        }
        CallLog.LOGI(TAG, "CreateJavaAudioDevice() StreamType:" + WebRTCUtil.deviceStreamType + " SamplingRate" + WebRTCUtil.deviceSamplingRate)
        // Uses the context stored in the companion object, so a manager constructed with a null
        // context passes null here.
        return JavaAudioDeviceModule.builder(mContext)
            .setSampleRate(WebRTCUtil.deviceSamplingRate)
            .setStreamType(WebRTCUtil.deviceStreamType)
            .setAudioRecordErrorCallback(recordErrorCallback)
            .setAudioTrackErrorCallback(trackErrorCallback)
            .createAudioDeviceModule()
    }

    /**
     * Requires videoCapturer, set by setComponentForVideo, because it is dereferenced with !!. The
     * capturer is bound to a new capture-thread SurfaceTextureHelper and to the video source's
     * observer, and it starts at 1280x720 at 30 fps unless the test-resolution feature supplies a
     * size. Returns null when the factory is missing.
     */
    internal fun createVideoTrack(): VideoTrack? {
        val factory = peerManager.factory

        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase?.getEglBaseContext())

        videoSource = factory?.createVideoSource(videoCapturer!!.isScreencast)
        mCapturerObserver = videoSource?.getCapturerObserver()
        // The capturer has to be initialized with the source's observer before startCapture,
        // otherwise its frames have nowhere to go.
        videoCapturer!!.initialize(surfaceTextureHelper, mContext, mCapturerObserver)
        if (Feature.TEST_VIDEO_RESOLUTION_USE) {
            videoCapturer!!.startCapture(Feature.testconfig_video_res_max_width,
                Feature.testconfig_video_res_max_height, 30)
        } else {
            videoCapturer!!.startCapture(1280,
                    720, 30)
        }
        // Recording that capture is running keeps startVideoSource from starting it a second time
        // and lets stopVideoSource stop it.
        videoCapturerStopped = false

        localVideoTrack = factory?.createVideoTrack(VIDEO_TRACK_ID, videoSource)
        localVideoTrack?.setEnabled(true)
        localVideoTrack?.addSink(localSink)

        return localVideoTrack
    }

    /**
     * Turns the configured codec names into factory enable flags. Matching is exact and
     * case-sensitive, and unknown names are skipped, so ["opus", "PCMU"] enables only those two
     * voice codecs.
     */
    private fun getOption(callInfo: ISIPCallInfo): PeerConnectionFactory.Options {
        val options = PeerConnectionFactory.Options()
        options.nrtcDebugLogLevel = 0

        // Without SRTPOptionalUse, media encryption is switched off at the factory level, matching
        // the DTLS and crypto settings in getRTCConfig.
        if (!Feature.SRTPOptionalUse) {
            options.disableEncryption = true
        }

        for (element in MediaConfig.voiceCodecList) {
            when (element) {
                "opus" -> options.nrtcEnableOpus = true
                "AMR" -> options.nrtcEnableAmr = true
                "AMR-WB" -> options.nrtcEnableAmrWb = true
                "PCMA" -> options.nrtcEnablePcmA = true
                "PCMU" -> options.nrtcEnablePcmU = true
            }
        }

        // An empty video codec list falls back to H264 alone, so there is always at least one
        // video codec. A list naming only unknown codecs enables none.
        if (MediaConfig.videoCodecList.size < 1) {
            options.nrtcEnableH264 = true
        } else {
            for (element in MediaConfig.videoCodecList) {
                when (element) {
                    "VP8" -> {
                        options.nrtcEnableVp8 = true
                    }
                    "H264" -> {
                        options.nrtcEnableH264 = true
                    }
                    "H265" -> {
                        options.nrtcEnableH265 = true
                    }
                }
            }
        }

        options.nrtcVoiceCodecPtime = MediaConfig.voiceQoSPTime

        return options
    }

    /**
     * Builds the per-connection configuration. The ICE server list is empty, so no STUN or TURN
     * servers are configured. Candidates are gathered once, and UDP only because TCP candidates
     * are disabled. The IP-change, hold and switch re-INVITE offers ask for an ICE restart to
     * gather again.
     */
    internal fun getRTCConfig(callInfo: ISIPCallInfo): PeerConnection.RTCConfiguration {

        val iceServers = ArrayList<PeerConnection.IceServer>()

        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)

        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL

        // DTX follows whether the call is an out-call.
        rtcConfig.nrtcDtxFlg = callInfo.outCall

        rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXCOMPAT

        rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE

        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED

        rtcConfig.candidateNetworkPolicy = PeerConnection.CandidateNetworkPolicy.ALL

        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE

        rtcConfig.disableIPv6OnWifi = false

        rtcConfig.disableIpv6 = false

        rtcConfig.enableDscp = true

        // DTLS-SRTP can only be enabled when SRTPOptionalUse is set. The value then comes from
        // MediaConfig.dtls.
        if (Feature.SRTPOptionalUse) {
            rtcConfig.enableDtlsSrtp = MediaConfig.dtls
        } else {
            rtcConfig.enableDtlsSrtp = false
        }

        rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN

        // With SRTP allowed, the AES128 SHA1_32 cipher is enabled. Otherwise every crypto option
        // listed is explicitly turned off.
        if (Feature.SRTPOptionalUse) {
            rtcConfig.cryptoOptions = CryptoOptions.builder()
                .setEnableAes128Sha1_32CryptoCipher(true)
                .createCryptoOptions()
        } else {
            rtcConfig.cryptoOptions = CryptoOptions.builder()
                .setEnableAes128Sha1_32CryptoCipher(false)
                .setEnableEncryptedRtpHeaderExtensions(false)
                .setEnableGcmCryptoSuites(false)
                .setRequireFrameEncryption(false)
                .createCryptoOptions()
        }

        // Configured seconds become milliseconds. For example, a re-INVITE timeout of 10 and a
        // close timeout of 20 give thresholds of 10000 and 20000 ms.
        rtcConfig.nrtcRtpTimeOutThrFirst = MediaConfig.timeoutForReInviteSec.toInt() * 1000
        rtcConfig.nrtcRtpTimeOutThrSecond = MediaConfig.timeoutForCallCloseSec.toInt() * 1000
        rtcConfig.nrtcJbmPreset = MediaConfig.voiceQoSJBMPreset

        // PCM recording is enabled and PCM injection disabled, both at 16000 Hz, with the
        // direction values passed through as 0.
        rtcConfig.nrtcRecPcmFlg = true
        rtcConfig.nrtcRecPcmDir = 0
        rtcConfig.nrtcRecPcmHz = 16000
        rtcConfig.nrtcInjPcmFlg = false
        rtcConfig.nrtcInjPcmDir = 0
        rtcConfig.nrtcInjPcmHz = 16000

        return rtcConfig
    }

    /**
     * Returns the first receiver video track on a transceiver that already has a mid. Transceivers
     * without a mid are not yet negotiated and are skipped. Returns null when there is no
     * connection or no such track.
     */
    private fun getRemoteVideoTrack(): VideoTrack? {
        if (peerManager.peerConnection != null) {
            for (mediaTransceiver in peerManager.peerConnection!!.transceivers) {
                if (mediaTransceiver.mid == null) {
                    continue
                }
                val mediaStreamTrack = mediaTransceiver.receiver.track()
                if (mediaStreamTrack is VideoTrack) {
                    return mediaStreamTrack
                }
            }
        }
        return null
    }

    /**
     * Enables or disables both local and remote video on the executor. The tracks are read when
     * the task runs, not when it is queued, so tracks created in between are affected too.
     */
    private fun videoTrackExecute(pVideoCall: Boolean) {
        executor.execute(object : Runnable {
            override fun run() {
                localVideoTrack?.setEnabled(pVideoCall)
                remoteVideoTrack?.setEnabled(pVideoCall)
            }
        })
    }

    /**
     * Creates a local video track, which also starts capture, and adds it under stream id
     * "ARDAMS". Nothing is added when there is no peer connection, but the capture is still
     * started.
     */
    fun addTrack() {
        peerManager.peerConnection?.addTrack(createVideoTrack(),
                listOf("ARDAMS"))
    }

    /**
     * Snapshots the current local and remote descriptions. The remote snapshot is what the
     * CALLSWITCH_REINVITE_SET_REMOTE_BACKUP path reapplies.
     */
    fun backupDescription() {
        backupLocalDescription = peerManager.peerConnection?.localDescription
        backupRemoteDescription = peerManager.peerConnection?.remoteDescription
    }

    /**
     * Builds constraints that receive audio, receive video per pVideoCall and restart ICE, then
     * calls createOffer. The observer is tagged with the caller's type, so that value decides how
     * onCreateSuccess continues.
     */
    fun createAnswer(type: WEBRTC_CALLBACK, pVideoCall: Boolean) {
        if (peerManager.peerConnection != null) {
            val sdpMediaConstraints = MediaConstraints()
            sdpMediaConstraints.mandatory.remove(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
            sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
            sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
            peerManager.peerConnection?.createOffer(SDPObserverClass(peerManager.peerConnection, type, pVideoCall), sdpMediaConstraints)
        } else {
            CallLog.LOGI(TAG, "REINVITE: - peerConnection is NULL")
        }
    }

    /**
     * Order matters here. The video-enable task is queued first for video calls. Then the audio
     * device module is built, the global factory settings are initialized, and the factory is
     * built only if absent. Last, creation continues on the main looper. Requires initialize to
     * have created rootEglBase and mainHandler.
     */
    fun createMOPeerConnection(callInfo: ISIPCallInfo) {
        if (callInfo.videoCall) {
            videoTrackExecute(callInfo.videoCall)
        }

        val audioDeviceModule = createJavaAudioDevice()

        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(mContext)
                .setEnableInternalTracer(true)
                .setInjectableLogger(loggable, Logging.Severity.values()[callInfo.nrtcMediaLogLevel])
                .createInitializationOptions(),
        )
        val encoderFactory = DefaultVideoEncoderFactory(rootEglBase!!.getEglBaseContext(), false, false)
        val decoderFactory = DefaultVideoDecoderFactory(rootEglBase!!.getEglBaseContext())

        // An existing factory is reused, so the codec options and audio device module of a later
        // call are ignored until destroyPeerConnection clears it.
        if (peerManager.factory == null) {
            peerManager.factory = PeerConnectionFactory.builder()
                    .setOptions(getOption(callInfo))
                    .setAudioDeviceModule(audioDeviceModule)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory()
        }

        // Released right after the factory is built. The factory keeps its own reference to the
        // module, so only this local handle is dropped. When the factory already existed, the new
        // module is simply discarded.
        audioDeviceModule.release()

        mainHandler?.post(CreateMOPeerConnectionRunnable(this, callInfo))
    }

    /**
     * Follows the same order as createMOPeerConnection, with two differences: it queues no
     * video-enable task, and it passes true as the second encoder-factory flag. Creation continues
     * through MtPeerConnectionTask on the main looper.
     */
    fun createMTPeerConnection(callInfo: ISIPCallInfo) {
        val audioDeviceModule = createJavaAudioDevice()

        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(mContext)
                .setEnableInternalTracer(true)
                .setInjectableLogger(loggable, Logging.Severity.values()[callInfo.nrtcMediaLogLevel])
                .createInitializationOptions(),
        )

        val encoderFactory = DefaultVideoEncoderFactory(rootEglBase!!.getEglBaseContext(), true, false)
        val decoderFactory = DefaultVideoDecoderFactory(rootEglBase!!.getEglBaseContext())

        if (peerManager.factory == null) {
            peerManager.factory = PeerConnectionFactory.builder()
                    .setOptions(getOption(callInfo))
                    .setAudioDeviceModule(audioDeviceModule)
                    .setVideoEncoderFactory(encoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory()
        }
        audioDeviceModule.release()

        mainHandler?.post(MtPeerConnectionTask(this, callInfo))
    }

    /**
     * Picks offer constraints by re-INVITE type. INVITE asks for audio and, per pVideoCall, video.
     * Hold sets OfferToReceiveAudio to false and restarts ICE; resume sets it back to true. An IP
     * change only restarts ICE. A call switch asks for audio, video per pVideoCall, and an ICE
     * restart. Any other type creates an offer with no constraints.
     */
    fun createOffer(type: WEBRTC_CALLBACK, pVideoCall: Boolean, pCallHold: Boolean) {
        if (peerManager.peerConnection != null) {
            val sdpMediaConstraints = MediaConstraints()

            when (type) {
                WEBRTC_CALLBACK.INVITE_OFFER_CREATE -> {
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                }
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_CREATE -> {
                     if (pCallHold) {
                         sdpMediaConstraints.mandatory.remove(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))       //OfferToReceiveAudio를 false로 설정시 hold
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
                     } else {
                         sdpMediaConstraints.mandatory.remove(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                         sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
                     }
                }
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_CREATE -> {
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
                }
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_CREATE -> {
                    sdpMediaConstraints.mandatory.remove(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
                }
                else -> {

                }
            }
            peerManager.peerConnection?.createOffer(SDPObserverClass(peerManager.peerConnection, type, pVideoCall), sdpMediaConstraints)
        } else {
            CallLog.LOGI(TAG, "createOffer - peerConnection is NULL")
        }
    }

    /**
     * The connection is closed before it is disposed. The audio source and connection are freed
     * before the factory that created them, and peerManager is reset last. Video objects are not
     * touched here; releaseComponents frees those.
     */
    fun destroyPeerConnection() {
        peerManager.peerConnection?.close()
        peerManager.peerConnection?.dispose()
        peerManager.peerConnection = null
        peerManager.audioSource?.dispose()
        peerManager.audioSource = null

        peerManager.factory?.dispose()
        peerManager.factory = null

        peerManager.reset()

        CallLog.LOGI(TAG, "destroyCall finish")
    }

    /**
     * Stops every video transceiver so the connection carries audio only. The !! means a peer
     * connection must exist.
     */
    fun doSwitchCallDowngrade() {
        for (mediaTransceiver in peerManager.peerConnection!!.transceivers) {
            if (mediaTransceiver.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
                mediaTransceiver.stop()
            }
        }
    }

    /**
     * Remembers the sender whose track kind is "video". If more than one matches, the last one in
     * the sender list wins.
     */
    fun doSwitchCallUpgrade() {
        if (peerManager.peerConnection?.senders != null) {
            for (rtpSender in peerManager.peerConnection?.senders!!) {
                if (rtpSender.track() != null) {
                    val trackType = rtpSender.track()!!.kind()
                    if (trackType == VIDEO_TRACK_TYPE) {
                        localVideoSender = rtpSender
                    }
                }
            }
        }
    }

    /**
     * Releases any thread waiting in a process* method before asking for stats. The report arrives
     * later, asynchronously, in RtcStatsCollectorCallback.
     */
    fun getCallStatistics() {
        latch?.countDown()
        latch = null

        peerManager.peerConnection?.getStats(rtcStatsCollectorCallback)
    }

    fun getCapturerObserver(): CapturerObserver? {
        return mCapturerObserver
    }

    val eglBase: EglBase?
        get() = rootEglBase

    /**
     * Returns false when there is no peer connection. Otherwise returns the connection's current
     * transmit-mute flag.
     */
    fun getNRTCTXMute(): Boolean {
        val pc: PeerConnection?
        var nrtcTxMute: Boolean

        nrtcTxMute = false
        if (peerManager.peerConnection != null) {
            pc = peerManager.peerConnection
            nrtcTxMute = pc!!.nrtcTxMute

            CallLog.LOGI(TAG,"getNRTCTXMute:$nrtcTxMute")
        }
        return nrtcTxMute
    }

    /**
     * Returns -1 when there is no peer connection, which marks the direction as unknown.
     */
    fun getNrtcPcmCbDirection(): Int {
        val pc: PeerConnection?
        var dir = -1

        if (peerManager.peerConnection != null) {
            CallLog.LOGI(TAG, "getNrtcPcmCbDirection")
            pc = peerManager.peerConnection
            dir = pc!!.nrtcPcmCbDirection
        }
        return dir
    }

    /**
     * Safe to call more than once: the main-looper handler and the EGL base are created only if
     * missing. After release, the next call creates a new EGL base.
     */
    fun initialize() {
        CallLog.LOGI(TAG, "initialize")

        if (mainHandler == null) {
            mainHandler = Handler(
                Looper.getMainLooper(),
            )
        }

        if (rootEglBase == null) {
            rootEglBase = EglBase.create()
        }
    }

    /**
     * Applies the SDP stored by processOnCallReceiveCallSwitchReInviteOffer as the remote offer.
     * The observer carries no peer connection, and on success it calls
     * toCallCB.onSwitchCall(false). processDenyCallUpgradeOffer performs exactly the same steps.
     */
    fun processAllowCallUpgradeOffer(pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:SWITCH - RECV CALLSWITCH REINVITE - USER ALLOW UPGRADE ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, upgradeReInviteSdp)
        CallLog.LOGI(TAG, "REINVITE:SWITCH - setRemoteDescription(offer)")
        peerManager.peerConnection?.setRemoteDescription(
            SDPObserverClass(
                null,
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_REMOTE, pVideoCall
            ), sdp
        )
    }

    /**
     * On a video call, fetches the negotiated remote video track, enables it and attaches every
     * remote sink. remoteSinks must be non-null. If no track has a mid yet, nothing is attached.
     */
    fun processCallInviteAnswerSetCompleted(pVideoCall: Boolean) {
        if (pVideoCall) {
            remoteVideoTrack = getRemoteVideoTrack()
            remoteVideoTrack?.setEnabled(true)
            for (sink in remoteSinks!!) {
                remoteVideoTrack?.addSink(sink)
            }
        }
    }

    /**
     * Makes the same setRemoteDescription call as processAllowCallUpgradeOffer, using the stored
     * upgrade offer and the CALLSWITCH_REINVITE_OFFER_SET_REMOTE tag.
     */
    fun processDenyCallUpgradeOffer(pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:SWITCH - RECV CALLSWITCH REINVITE - USER ALLOW UPGRADE ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, upgradeReInviteSdp)
        CallLog.LOGI(TAG, "REINVITE:SWITCH - setRemoteDescription(offer)")
        peerManager.peerConnection?.setRemoteDescription(
            SDPObserverClass(
                null,
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_REMOTE, pVideoCall
            ), sdp
        )
    }

    @Throws(InterruptedException::class)
    fun processDoCallDowngrade(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGD(TAG, "RECV CALLSWITCH(DOWNGRADE) REINVITE OFFER ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, remoteSDP)

        CallLog.LOGD(TAG, sdp.description)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")

        // The latch exists before the description is applied, so a callback that counts down
        // quickly is not lost.
        latch = CountDownLatch(1)
        peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
            WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_REMOTE,
                pVideoCall), sdp)

        CallLog.LOGI(TAG, "REINVITE:LATCH - countDown(1)/await(3sec) sec [setRemoteDescription/processDoCallDowngrade]")
        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * Applies a provisional answer, type PRANSWER, from an early SIP response. On success the
     * remote video is attached just as for a final answer. A null connection or null SDP only
     * writes a log.
     */
    fun processDoOnCallProcess(remoteSDP: String?, pVideoCall: Boolean) {
        if (peerManager.peerConnection != null && remoteSDP != null) {
            var sdp: SessionDescription? = SessionDescription(SessionDescription.Type.PRANSWER, remoteSDP)

            CallLog.LOGI(TAG, "[PRANSWER] setRemoteDescription")
            // Rebuilds the description from the same type and text, so a new object is passed to
            // setRemoteDescription.
            sdp = SessionDescription(sdp!!.type, sdp.description)
            peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
                WEBRTC_CALLBACK.INVITE_ANSWER_SET_REMOTE, pVideoCall), sdp)
        } else {
            CallLog.LOGI(TAG, "PeerManager.getInstance().getPeerConnection() == null or remoteSDP == null")
        }
    }

    /**
     * Applies the final answer to the first INVITE offer. A successful set calls
     * processCallInviteAnswerSetCompleted, which attaches remote video on video calls.
     */
    fun processOnCallConnected(remoteSDP: String?, pVideoCall: Boolean) {

        if (peerManager.peerConnection != null && remoteSDP != null) {
            var sdp: SessionDescription? = SessionDescription(SessionDescription.Type.ANSWER, remoteSDP)

            CallLog.LOGI(TAG, "[ANSWER] possibleChangeToCallConnected setRemoteDescription")
            sdp = SessionDescription(sdp!!.type, sdp.description)
            peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
                WEBRTC_CALLBACK.INVITE_ANSWER_SET_REMOTE, pVideoCall), sdp)
        } else {
            CallLog.LOGI(TAG, "PeerManager.getInstance().getPeerConnection() == null or remoteSDP == null")
        }
    }

    /**
     * Applies the peer's answer to our hold/resume offer. On success the observer calls
     * onCallHoldResumeReInviteFinished(true). A failure is only logged.
     */
    fun processOnCallReceiveCallHoldResumeReInviteAnswer(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite answer received")
        CallLog.LOGI(TAG, "REINVITE:HOLD - RECV CALL HOLD/RESUME REINVITE ANSWER ---------------------------------------------------")
        CallLog.LOGI(TAG, remoteSDP)
        CallLog.LOGI(TAG, "-----------------------------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.ANSWER, remoteSDP)

        CallLog.LOGI(TAG, "REINVITE:HOLD - setRemoteDescription(answer)")
        peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
            WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_SET_REMOTE,
                pVideoCall), sdp)
    }

    @Throws(InterruptedException::class)
    fun processOnCallReceiveCallHoldResumeReInviteOffer(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:HOLD - reInvite offer received")
        CallLog.LOGD(TAG, "REINVITE:HOLD - RECV HOLD/RESUME REINVITE OFFER ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, remoteSDP)
        CallLog.LOGD(TAG, sdp.description)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
        latch = CountDownLatch(1)
        peerManager.peerConnection?.setRemoteDescription(
            SDPObserverClass(null, WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_SET_REMOTE, pVideoCall), sdp)

        CallLog.LOGI(TAG, "REINVITE:LATCH - countDown(1)/await(3sec) sec [setRemoteDescription/processOnCallReceiveCallHoldResumeReInviteOffer]")
        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * pAllow is only logged. Allowed and rejected answers are applied the same way, and success
     * calls onCallSwitchReInviteAnswerSetRemote.
     */
    fun processOnCallReceiveCallSwitchReInviteAnswer(remoteSDP: String?, pAllow: Boolean, pVideoCall: Boolean) {
        CallLog.LOGD(TAG, "RECV CALLSWITCH REINVITE ANSWER - isAllowed : $pAllow --------------")
        CallLog.LOGD(TAG, remoteSDP)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.ANSWER, remoteSDP)

        peerManager.peerConnection?.setRemoteDescription(
            SDPObserverClass(null, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE, pVideoCall),
            sdp
        )
    }

    @Throws(InterruptedException::class)
    fun processOnCallReceiveCallSwitchReInviteOffer(remoteSDP: String?) {
        upgradeReInviteSdp = remoteSDP
        CallLog.LOGD(TAG, "REINVITE:SWITCH - RECV CALLSWITCH(UPGRADE) REINVITE OFFER ---------------------------------------------------")
        CallLog.LOGD(TAG, upgradeReInviteSdp)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")
        CallLog.LOGI(TAG, "REINVITE:LATCH - countDown(1)/await(25sec) [processOnCallReceiveCallSwitchReInviteOffer]")
        // Replaces any latch still in the field. A thread already waiting on the old latch is then
        // released only by its own timeout.
        latch = CountDownLatch(1)
        latch?.await(25, TimeUnit.SECONDS)
    }

    /**
     * Applies the peer's answer to our IP-change offer. On success the observer calls
     * onCallIPChangedReInviteFinished(true).
     */
    fun processOnCallReceiveIPChangedReInviteAnswer(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:IP - reInvite answer received")
        CallLog.LOGD(TAG, "REINVITE:IP - RECV IPCHANGED REINVITE ANSWER ---------------------------------------------------")
        CallLog.LOGD(TAG, remoteSDP)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")

        val sdp = SessionDescription(SessionDescription.Type.ANSWER, remoteSDP)

        CallLog.LOGI(TAG, "REINVITE:IP - setRemoteDescription(answer)")
        peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
            WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_SET_REMOTE, pVideoCall), sdp)
    }

    @Throws(InterruptedException::class)
    fun processOnCallReceiveIPChangedReInviteOffer(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGI(TAG, "REINVITE:IP - reInvite offer received")
        CallLog.LOGD(TAG, "REINVITE:IP - RECV IPCHANGED REINVITE OFFER ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, remoteSDP)
        CallLog.LOGD(TAG, sdp.description)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")

        CallLog.LOGI(TAG, "REINVITE:IP - setRemoteDescription(offer)")
        // The wait uses a local reference, so it still happens even if a callback or
        // getCallStatistics nulls or replaces the field first. The other waiting methods read the
        // field again at await time and skip the wait if it is already null.
        val waitLatch = CountDownLatch(1)
        latch = waitLatch
        peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
            WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_SET_REMOTE, pVideoCall), sdp)

        CallLog.LOGI(TAG, "REINVITE:LATCH - countDown(1)/await(3sec) [setRemoteDescription/processOnCallReceiveIPChangedReInviteOffer]")
        waitLatch.await(3, TimeUnit.SECONDS)
    }

    @Throws(InterruptedException::class)
    fun processOnCallReceiveOutCallReInviteOffer(remoteSDP: String?, pVideoCall: Boolean) {
        CallLog.LOGD(TAG, "RECV OUT CALL REINVITE OFFER ---------------------------------------------------")
        val sdp = SessionDescription(SessionDescription.Type.OFFER, remoteSDP)
        CallLog.LOGD(TAG, sdp.description)
        CallLog.LOGD(TAG, "-----------------------------------------------------------------------")

        latch = CountDownLatch(1)
        peerManager.peerConnection?.setRemoteDescription(SDPObserverClass(null,
            WEBRTC_CALLBACK.OUTCALL_REINVITE_OFFER_SET_REMOTE,
                pVideoCall), sdp)

        CallLog.LOGI(TAG, "REINVITE:LATCH - countDown(1)/await(3sec) [setRemoteDescription/processOnCallReceiveOutCallReInviteOffer]")
        latch?.await(3, TimeUnit.SECONDS)
    }

    /**
     * Attaches remote video only for an upgrade the peer allowed. Downgrades and refusals leave
     * the remote track as it is. remoteSinks must be non-null on the attaching path.
     */
    fun processSwitchCallAnswerSetCompleted(isUpgrade: Boolean, isAllowed: Boolean) {
        if (isUpgrade && isAllowed) {
            remoteVideoTrack = getRemoteVideoTrack()
            remoteVideoTrack?.setEnabled(true)

            for (sink in remoteSinks!!) {
                remoteVideoTrack?.addSink(sink)
            }
        }
    }

    /**
     * Exceptions from releasing the EGL base are only logged. The field is cleared either way, so
     * initialize will create a new one.
     */
    fun release() {
        try {
            rootEglBase?.release()
        } catch (e: Exception) {
            CallLog.LOGI(TAG, "release " + e.message)
        }
        rootEglBase = null
    }

    /**
     * Stops and frees the capturer, then the video source, then the capture SurfaceTextureHelper,
     * and drops every video and DTMF reference. An interrupted stopCapture is rethrown as
     * RuntimeException, and the remaining cleanup does not run. The peer connection and factory
     * stay alive.
     */
    fun releaseComponents() {
        CallLog.LOGD(TAG, "releaseComponent() - start")

        try {
            videoCapturer?.stopCapture()
        } catch (e: InterruptedException) {
            throw RuntimeException(e)
        }
        // Marking capture as stopped lets a later startVideoSource restart it, once a new capturer
        // has been supplied.
        videoCapturerStopped = true
        videoCapturer?.dispose()
        videoCapturer = null

        videoSource?.dispose()
        videoSource = null

        if (surfaceTextureHelper != null) {
            CallLog.LOGD(TAG, "Closing surfaceTextureHelper." + 1)
            surfaceTextureHelper!!.dispose()

            CallLog.LOGD(TAG, "Closing surfaceTextureHelper." + 2)
            surfaceTextureHelper = null
        }

        localSink = null
        remoteSinks = null
        mCapturerObserver = null
        localVideoTrack = null
        remoteVideoTrack = null
        localVideoSender = null
        dtmfSender = null

        CallLog.LOGD(TAG, "releaseComponent() - finish")
    }

    /**
     * Sends each character followed by a comma, so "12" becomes "1,2,". Each tone lasts 200 ms
     * with a 120 ms gap between tones. In the standard WebRTC DTMF API a comma is a two-second
     * pause. A null or empty string only writes a log.
     */
    fun sendDTMF(pDTMFStr: String?) {
        var dtmfStr = ""

        if (pDTMFStr == null || pDTMFStr.isEmpty()) {
            CallLog.LOGI(TAG, "dtmf - null of empty")
            return
        } else {
            for (ch in pDTMFStr) {
                dtmfStr += "$ch,"
            }
            dtmfSender?.insertDtmf(dtmfStr, 200, 120)
            CallLog.LOGI(TAG, "dtmf - $dtmfStr")
        }
    }

    /**
     * Must be called before createVideoTrack or addTrack, because those dereference the capturer.
     * It also sets the size bounds that startVideoSource applies.
     */
    fun setComponentForVideo(localSink: VideoSink?, remoteSinks: List<VideoSink>?,
                             videoCapturer: VideoCapturer?, deviceMaxWidth: Int, deviceMaxHeigth: Int) {
        this.localSink = localSink
        this.remoteSinks = remoteSinks
        this.videoCapturer = videoCapturer
        this.deviceMaxWidth = deviceMaxWidth
        this.deviceMaxHeight = deviceMaxHeigth
    }

    /**
     * Forwards the RX mute flag to the connection. Returns true only when a connection existed to
     * receive it.
     */
    fun setNRTCRXMute(param: Boolean): Boolean {
        var rc = false

        if (peerManager.peerConnection != null) {
            CallLog.LOGI(TAG, "setNRTCRXMute:$param")

            peerManager.peerConnection?.setNrtcRxMuteForAsr(param)
            rc = true
        }
        return rc
    }

    /**
     * Forwards the RX ramp-down flag to the connection. Returns false, changing nothing, when
     * there is no peer connection.
     */
    fun setNRTCRXRampDown(enable: Boolean): Boolean {
        if (peerManager.peerConnection != null) {
            CallLog.LOGI(TAG, "setNRTCRXRampDown: $enable")

            peerManager.peerConnection?.setNrtcRxRampDownForAsr(enable)
            return true
        }

        return false
    }

    /**
     * Writes the transmit-mute flag that getNRTCTXMute reads back. Returns false when there is no
     * peer connection.
     */
    fun setNRTCTXMute(param: Boolean): Boolean {
        var rc = false

        if (peerManager.peerConnection != null) {
            CallLog.LOGI(TAG, "setNRTCTXMute:$param")

            peerManager.peerConnection?.nrtcTxMute = param
            rc = true
        }
        return rc
    }

    /**
     * Forwards the PCM callback direction that getNrtcPcmCbDirection reads. Returns whether a
     * connection was there to take it.
     */
    fun setNrtcPcmCbDirection(mode: Int): Boolean {
        var rc = false

        if (peerManager.peerConnection != null) {
            CallLog.LOGI(TAG, "setNrtcPcmCbDirection:$mode")
            peerManager.peerConnection?.setNrtcPcmCbDirection(mode)
            rc = true
        }
        return rc
    }

    /**
     * Mutes the speaker through the factory's audio device module. Does nothing if the factory or
     * its module is null.
     */
    fun setSpeakerMute() {
        peerManager.factory?.nrtcAudioDeviceModule?.setSpeakerMute(true)
    }

    /**
     * Restarts capture on the executor when a capturer exists and is stopped. The size is the
     * smaller of the device bound and the request: a 1080x720 device bound with a 1280x720 request
     * gives 1080x720. The test features override the size and fps; otherwise 30 fps is used.
     */
    fun startVideoSource(pMaxWidth: Int, pMaxHeight: Int) {
        executor.execute(object : Runnable {
            override fun run() {
                if (videoCapturer == null || !videoCapturerStopped) {
                    return
                }
                CallLog.LOGD(TAG, "Restart video source.")
                val requestFps = 30
                val videoWidth = if (Feature.testVideoResolutionUse) {
                    Feature.testconfig_video_res_max_width
                } else {
                    min(deviceMaxWidth, pMaxWidth)
                }

                var videoHeight: Int
                videoHeight = if (Feature.testVideoResolutionUse) {
                    Feature.testconfig_video_res_max_height
                } else {
                    min(deviceMaxHeight, pMaxHeight)
                }

                val videoFPS = if (Feature.testVideoFPSUse) {
                    Feature.testconfig_video_fps
                } else {
                    requestFps
                }
                videoCapturer?.startCapture(videoWidth, videoHeight, videoFPS)
                videoCapturerStopped = false
            }
        })
    }

    /**
     * Stops capture on the executor when it is running. The flag is set even if stopCapture is
     * interrupted, so a later startVideoSource will still try to restart.
     */
    fun stopVideoSource() {
        executor.execute(object : Runnable {
            override fun run() {
                if (videoCapturer == null || videoCapturerStopped) {
                    return
                }
                CallLog.LOGD(TAG, "Stop video source.")
                try {
                    videoCapturer?.stopCapture()
                } catch (e: InterruptedException) {
                    // interruption is ignored; the source is marked as stopped anyway
                }
                videoCapturerStopped = true
            }
        })
    }

    /**
     * One observer per SDP step. type selects what each callback does next. peerConnection is only
     * the connection the step continues on, and it is null for observers created by the process*
     * methods. Branches that call peerConnection?. do nothing in that case, while others read
     * peerManager.peerConnection instead.
     */
    inner class SDPObserverClass(var peerConnection: PeerConnection?, var type: WEBRTC_CALLBACK, var pVideoCall: Boolean) : SdpObserver {
        /** The enclosing manager, for the answer-latch callbacks that release its latch. */
        internal val manager: WebRTCManager get() = this@WebRTCManager

        /**
         * Releases the waiting latch only for the listed create types. Create failures for hold,
         * switch and out-call answers are only logged.
         */
        override fun onCreateFailure(s: String) {
            CallLog.LOGI(TAG, "SDP OBSERVE : $type onCreateFailure")
            when (type) {
                WEBRTC_CALLBACK.INVITE_OFFER_CREATE,
                WEBRTC_CALLBACK.INVITE_ANSWER_CREATE,
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_CREATE,
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_CREATE -> {
                    CallLog.LOGI(TAG, "REINVITE:LATCH - countDown/set(null) [onCreateFailure]")
                    latch?.countDown()
                    latch = null
                }
                else -> {

                }
            }
        }

        /**
         * Continues each chain after an SDP is created. Offers are copied and set as the local
         * description on the observer's own connection. Answers for IP change, call switch,
         * out-call and hold are set locally and, in the same step, passed to the call layer along
         * with a latch object built from this observer.
         */
        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            CallLog.LOGI(TAG, "SDP OBSERVE : $type onCreateSuccess")

            when (type) {
                WEBRTC_CALLBACK.INVITE_OFFER_CREATE -> {
                    // Only the type and text are copied, so the description that is set is a new
                    // object.
                    val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)
                    peerConnection?.setLocalDescription(SDPObserverClass(peerConnection,
                        WEBRTC_CALLBACK.INVITE_OFFER_SET_LOCAL, pVideoCall), sdp)
                }
                WEBRTC_CALLBACK.INVITE_ANSWER_CREATE -> {
                    // The INVITE answer is set on peerManager's current connection, and the
                    // observer carries the creating observer's connection forward.
                    if (peerManager.peerConnection != null) {

                        val sdpDescription: String = sessionDescription.description

                        val sdp = SessionDescription(sessionDescription.type, sdpDescription)
                        peerManager.peerConnection?.setLocalDescription(
                            SDPObserverClass(peerConnection, WEBRTC_CALLBACK.INVITE_ANSWER_SET_LOCAL, pVideoCall), sdp)
                    }
                }
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_CREATE -> {
                    val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)

                    CallLog.LOGI(TAG, "REINVITE:IP - setLocalDescription(offer)")
                    peerConnection?.setLocalDescription(SDPObserverClass(peerConnection, WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_SET_LOCAL, pVideoCall), sdp)
                }
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_CREATE -> {
                    CallLog.LOGI(TAG, "REINVITE:IP - setLocalDescription(answer)")
                    peerManager.peerConnection?.setLocalDescription(SDPObserverClass(null, WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_SET_LOCAL, pVideoCall), sessionDescription)
                    // The answer text goes to the call layer without waiting for the local set to
                    // succeed.
                    toCallCB.onIPChangedReInviteAnswerCreated(sessionDescription.description, OnCreateSuccessIpChangedAnswerLatch(this, sessionDescription))
                }
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_CREATE -> {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - setLocalDescription(offer)")
                    val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)
                    peerConnection?.setLocalDescription(SDPObserverClass(peerConnection, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_LOCAL, pVideoCall), sdp)
                }
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_CANCEL_OFFER_CREATE -> {
                    val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)
                    peerConnection?.setLocalDescription(SDPObserverClass(peerConnection, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL, pVideoCall), sdp)
                }
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_CREATE -> {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - setLocalDescription(answer)")
                    peerManager.peerConnection?.setLocalDescription(SDPObserverClass(null, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL, pVideoCall), sessionDescription)
                    // As with the IP-change answer, the call-switch answer is reported right after
                    // setLocalDescription is requested, not after it completes.
                    toCallCB.onCallSwitchReInviteAnswerCreated(sessionDescription.description, OnCreateSuccessCallSwitchAnswerLatch(this, sessionDescription))
                }
                WEBRTC_CALLBACK.OUTCALL_REINVITE_ANSWER_CREATE -> {
                    peerManager.peerConnection?.setLocalDescription(SDPObserverClass(null,
                        WEBRTC_CALLBACK.OUTCALL_REINVITE_ANSWER_SET_LOCAL, pVideoCall), sessionDescription)
                    toCallCB.onOutCallReInviteAnswerCreated(sessionDescription.description, OnCreateSuccessOutcallAnswerLatch(this, sessionDescription))
                }
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_CREATE -> {
                    val sdp = SessionDescription(sessionDescription.type, sessionDescription.description)
                    CallLog.LOGI(TAG, "REINVITE:HOLD - setLocalDescription(offer)")
                    peerConnection?.setLocalDescription(SDPObserverClass(peerConnection, WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_SET_LOCAL, pVideoCall), sdp)
                }
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_CREATE -> {
                    CallLog.LOGI(TAG, "REINVITE:HOLD - setLocalDescription(answer)")
                    peerManager.peerConnection?.setLocalDescription(SDPObserverClass(null, WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_SET_LOCAL, pVideoCall), sessionDescription)
                    toCallCB.onCallHoldResumeReInviteAnswerCreated(sessionDescription.description, OnCreateSuccessCallHoldAnswerLatch(this, sessionDescription))
                }
                else -> {

                }
            }
        }

        /**
         * Releases the waiting latch only when setting a local description fails. Failures to set
         * a remote description are only logged, so a waiting thread then depends on its timeout or
         * another release.
         */
        override fun onSetFailure(s: String) {
            CallLog.LOGI(TAG, "SDP OBSERVE : $type onSetFailure")

            when (type) {
                WEBRTC_CALLBACK.INVITE_OFFER_SET_LOCAL,
                WEBRTC_CALLBACK.INVITE_ANSWER_SET_LOCAL,
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_SET_LOCAL,
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_SET_LOCAL,
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_LOCAL,
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL,
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_CANCEL_OFFER_SET_LOCAL -> {
                    CallLog.LOGI(TAG, "REINVITE:LATCH - countDown/set(null) [onSetFailure]")
                    latch?.countDown()
                    latch = null
                }
                else -> {

                }
            }
        }

        /**
         * Advances each chain after a description is set. Applied remote offers lead to
         * createAnswer. Applied answers either attach remote video (first INVITE) or notify the
         * call layer that the re-INVITE finished.
         */
        override fun onSetSuccess() {
            CallLog.LOGI(TAG, "SDP OBSERVE : $type onSetSuccess")

            when (type) {
                WEBRTC_CALLBACK.INVITE_ANSWER_SET_REMOTE, WEBRTC_CALLBACK.INVITE_ANSWER_SET_LOCAL -> processCallInviteAnswerSetCompleted(pVideoCall)
                // The answer's observer keeps this observer's connection, which is null when the
                // offer came through a process* method.
                WEBRTC_CALLBACK.INVITE_OFFER_SET_REMOTE -> {
                    if (peerManager.peerConnection == null) {
                        CallLog.LOGI(TAG, "SDP OBSERVE : $type peerManager.peerConnection is null")
                    }
                    try {
                        val sdpMediaConstraints = MediaConstraints()
                        sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                        sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                        peerManager.peerConnection?.createAnswer(SDPObserverClass(peerConnection, WEBRTC_CALLBACK.INVITE_ANSWER_CREATE, pVideoCall), sdpMediaConstraints)
                    } catch (e: NullPointerException) {
                        CallLog.LOGI(TAG, "SDP OBSERVE : $type sdpMediaConstraints is null")
                    }
                }
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_SET_REMOTE -> toCallCB.onCallIPChangedReInviteFinished(true)
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_SET_REMOTE -> {
                    val sdpMediaConstraints = MediaConstraints()
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

                    CallLog.LOGI(TAG, "REINVITE:IP - createAnswer")
                    peerManager.peerConnection?.createAnswer(SDPObserverClass(peerManager.peerConnection, WEBRTC_CALLBACK.IPCHANGED_REINVITE_ANSWER_CREATE, pVideoCall), sdpMediaConstraints)
                }
                WEBRTC_CALLBACK.IPCHANGED_REINVITE_OFFER_SET_LOCAL -> CallLog.LOGI(TAG, "REINVITE:IP - onSetSuccess(offer)")
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_SET_REMOTE,
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_SET_LOCAL -> toCallCB.onCallHoldResumeReInviteFinished(true)
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_SET_REMOTE -> {
                    val sdpMediaConstraints = MediaConstraints()
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))

                    CallLog.LOGI(TAG, "REINVITE:HOLD - createAnswer")

                    peerManager.peerConnection?.createAnswer(SDPObserverClass(peerManager.peerConnection,
                        WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_ANSWER_CREATE, pVideoCall), sdpMediaConstraints)
                }
                WEBRTC_CALLBACK.CALL_HOLD_RESUME_REINVITE_OFFER_SET_LOCAL -> CallLog.LOGI(TAG, "REINVITE:HOLD - onSetSuccess(offer)")
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_OFFER_SET_REMOTE -> {
                    CallLog.LOGI(TAG, "REINVITE:SWITCH - onSetSuccess(offer)")
                    toCallCB.onSwitchCall(false)
                }
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_SET_REMOTE, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_ANSWER_SET_LOCAL -> toCallCB.onCallSwitchReInviteAnswerSetRemote()
                // Applies backupRemoteDescription with an observer of the same tag but a null
                // connection. When that set succeeds, the same branch runs again and its
                // peerConnection?. call does nothing, which ends the chain after one reapply.
                WEBRTC_CALLBACK.CALLSWITCH_REINVITE_SET_REMOTE_BACKUP -> peerConnection?.setRemoteDescription(SDPObserverClass(null, WEBRTC_CALLBACK.CALLSWITCH_REINVITE_SET_REMOTE_BACKUP, pVideoCall), backupRemoteDescription)
                WEBRTC_CALLBACK.OUTCALL_REINVITE_OFFER_SET_REMOTE -> {
                    val sdpMediaConstraints = MediaConstraints()
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", java.lang.Boolean.toString(pVideoCall)))
                    sdpMediaConstraints.mandatory.add(MediaConstraints.KeyValuePair("IceRestart", "true"))
                    peerManager.peerConnection?.createAnswer(SDPObserverClass(peerManager.peerConnection, WEBRTC_CALLBACK.OUTCALL_REINVITE_ANSWER_CREATE, pVideoCall), sdpMediaConstraints)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Turns a stats report into what onCallStatistics expects. The members of every "mediaStats"
     * and "mediaHistory" entry are merged into two JSON objects, where a later entry overwrites a
     * same-named key. The last "inbound-rtp" and "outbound-rtp" entries are passed as strings, and
     * stay empty strings when absent.
     */
    inner class RtcStatsCollectorCallback : RTCStatsCollectorCallback {

        override fun onStatsDelivered(rtcStatsReport: RTCStatsReport) {
            var inbound: String? = ""
            var outbound: String? = ""
            val reports = rtcStatsReport.statsMap
            val statsJson = JSONObject()
            val historyStatsJson = JSONObject()
            var obj: Any?
            for (stat in reports.values) {
                val memberSize = stat.members.keys.size
                for (i in 0 until memberSize) {
                    if (stat.type == "mediaStats") {
                        // The key set is turned into an array on each iteration, and the key at
                        // position i is read both for the value and for the JSON name.
                        obj = stat.members[stat.members.keys.toTypedArray()[i]]
                        statsJson.put(stat.members.keys.toTypedArray()[i], obj)
                    }
                    if (stat.type == "mediaHistory") {
                        obj = stat.members[stat.members.keys.toTypedArray()[i]]
                        historyStatsJson.put(stat.members.keys.toTypedArray()[i], obj)
                    }
                }
            }

            for (stat in reports.values) {
                if (stat.type == "inbound-rtp") {
                    inbound = stat.toString()
                } else if (stat.type == "outbound-rtp") {
                    outbound = stat.toString()
                }
            }

            toCallCB.onCallStatistics(inbound, outbound, statsJson, historyStatsJson)
        }

    }

    companion object {
        /**
         * Shared by every manager instance and overwritten by each constructor. It is read when
         * the audio device module, the factory settings and the capturer are initialized.
         */
        private var mContext: Context? = null
    }

}
