/*
 * Builds the peer connection for an incoming call from the SDP offer held in callInfo. It returns
 * early when no factory exists. Otherwise it installs an IceObserver that forwards engine events
 * to toCallCB, creates the connection, and adds an optional video track and an audio track. It
 * then applies the offer as the remote description and picks the DTMF and local video senders from
 * the resulting sender list. When ICE gathering later completes, the local SDP goes to
 * processOnIceGatheringCompletedMT, whose completion lambda releases and clears
 * webRTCManager.latch.
 */
package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.webrtc.util.IceObserver
import com.skt.nrtc.webrtc.util.INRTCEventCallback

import org.nwebrtc.PeerConnection
import org.nwebrtc.SessionDescription

/**
 * Sets up the peer connection for a mobile-terminated call from the received SDP offer.
 */
internal class MtPeerConnectionTask constructor(
    private val webRTCManager: WebRTCManager,
    private val callInfo: ISIPCallInfo
) : Runnable {

    override fun run() {
        // Without a factory nothing is built, so peerConnection, pcobserver and the senders keep
        // whatever values they held before.
        if (webRTCManager.peerManager.factory == null) {
            return
        }
        // The observer must be stored before createPeerConnection, which receives it as its
        // observer argument.
        webRTCManager.peerManager.pcobserver = IceObserver(object : INRTCEventCallback {
            override fun onIceGatheringCompleted() {
                val localDescription: SessionDescription? =
                    webRTCManager.peerManager.peerConnection?.getLocalDescription()

                // A missing local description skips the callback, so the latch is neither counted
                // down nor cleared on that path.
                if (localDescription?.description != null) {
                    webRTCManager.toCallCB.processOnIceGatheringCompletedMT(localDescription.description) {
                        CallLog.LOGI(
                            webRTCManager.TAG,
                            "REINVITE:LATCH - countDown/set(null) [onIceGatheringCompleted/createMTPeerConnection]"
                        )
                        // Nulling the field after countDown makes a second completion find nothing
                        // to release.
                        if (webRTCManager.latch != null)
                            webRTCManager.latch?.countDown()
                        webRTCManager.latch = null
                    }
                }
            }

            override fun onNrtcEvent(event: PeerConnection.NrtcEvent) {
                webRTCManager.toCallCB.processOnNRTCEventMT(event)
            }

            override fun onNrtcRecPcm(dir: Int, sArr: ByteArray, len: Int) {
                webRTCManager.toCallCB.processOnNRTCRecPcm(sArr, len)
            }

            // Injected PCM is ignored here; only recorded PCM is forwarded.
            override fun onNrtcInjPcm(dir: Int, sArr: ByteArray, len: Int) {
            }

            override fun OnNrtcNetworkQuality(networkQuality: Int, info: Long) {
                webRTCManager.toCallCB.OnNrtcNetworkQuality(networkQuality, info)
            }
        })

        // If the factory returns null, every later ?. call is skipped and both dtmfSender and
        // localVideoSender stay untouched or null.
        webRTCManager.peerManager.peerConnection =
            webRTCManager.peerManager.factory?.createPeerConnection(
                webRTCManager.getRTCConfig(callInfo),
                webRTCManager.peerManager.pcobserver
            )

        // Audio and video share one stream label, so both tracks are grouped under the same
        // stream.
        val streamLabels = listOf("ARDAMS")
        if (callInfo.videoCall)
            webRTCManager.peerManager.peerConnection
                ?.addTrack(webRTCManager.createVideoTrack(), streamLabels)
        webRTCManager.peerManager.peerConnection?.addTrack(
            webRTCManager.createAudioTrack(
                callInfo.mobileDevice,
                callInfo.outCall,
                callInfo.directionMO
            ), streamLabels
        )

        // sdpOffer must be set before this task runs; a null offer throws here before any remote
        // description is applied.
        val sdp = SessionDescription(SessionDescription.Type.OFFER, callInfo.sdpOffer!!)

        if (sdp.description != null) {
            // The result of applying the offer arrives in an SDPObserverClass tagged
            // INVITE_OFFER_SET_REMOTE, and this task reads senders without waiting for it.
            webRTCManager.peerManager.peerConnection?.setRemoteDescription(
                webRTCManager.SDPObserverClass(
                    null,
                    WEBRTC_CALLBACK.INVITE_OFFER_SET_REMOTE,
                    callInfo.videoCall
                )
                , sdp
            )
        }

        val senders = webRTCManager.peerManager.peerConnection?.getSenders()
        // DTMF comes from the first sender that does not carry video; a list without one throws.
        webRTCManager.dtmfSender = senders?.first {
            // A sender with no track gives a null kind, which does not equal VIDEO_TRACK_TYPE, so
            // such a sender also counts as non-video.
            !(it.track()?.kind().equals(webRTCManager.VIDEO_TRACK_TYPE))
        }?.dtmf()
        // With several video senders, the loop keeps the last one found.
        if (callInfo.videoCall && senders != null) {
            for (sender in senders) {
                if (sender.track()?.kind().equals(webRTCManager.VIDEO_TRACK_TYPE)) {
                    webRTCManager.localVideoSender = sender
                }
            }
        }
        // The PCM dump flag is applied only after tracks and the remote description are set up.
        webRTCManager.peerManager.peerConnection?.setNrtcPcmDump(callInfo.pcmDumpEnable)
    }
}
