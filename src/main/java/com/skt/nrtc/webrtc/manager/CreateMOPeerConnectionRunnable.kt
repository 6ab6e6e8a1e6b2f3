/*
 * Builds the peer connection for an outgoing call. It installs an ICE observer that forwards
 * engine events to the manager's call callback. It then creates the connection from the call's RTC
 * config and attaches an optional video track and an audio track. Finally it records the DTMF and
 * video senders and starts offer creation. The observer is stored before createPeerConnection
 * because it is passed in there. When ICE gathering ends, the local SDP goes to the callback and
 * the manager's shared latch is released and cleared.
 */
package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.pjsip.call.ISIPCallInfo
import com.skt.nrtc.pjsip.util.CallLog
import com.skt.nrtc.webrtc.util.IceObserver
import com.skt.nrtc.webrtc.util.INRTCEventCallback
import org.nwebrtc.PeerConnection

internal class CreateMOPeerConnectionRunnable(
    private val manager: WebRTCManager,
    private val callInfo: ISIPCallInfo
) : Runnable {
    override fun run() {
        // With no factory nothing is built and no offer is made, so this path never releases the
        // latch.
        if (manager.peerManager.factory == null) {
            return
        }
        manager.peerManager.pcobserver = IceObserver(object : INRTCEventCallback {
            override fun OnNrtcNetworkQuality(networkQuality: Int, value: Long) {
                manager.toCallCB.OnNrtcNetworkQuality(networkQuality, value)
            }

            override fun onIceGatheringCompleted() {
                val localDesc = manager.peerManager.peerConnection?.localDescription
                try {
                    if (localDesc?.description != null) {
                        // A null description skips the callback entirely, leaving any waiting
                        // latch untouched. The lambda counts the latch down once and nulls it, so
                        // a repeat call is a no-op.
                        manager.toCallCB.processOnIceGatheringCompletedMO(localDesc.description) {
                            CallLog.LOGI(manager.TAG, "REINVITE:LATCH - countDown/set(null) [onIceGatheringCompleted/createMOPeerConnection]")
                            manager.latch?.countDown()
                            manager.latch = null
                        }
                    }
                } catch (e: NullPointerException) {
                    CallLog.LOGE(manager.TAG, e.toString())
                }
            }

            override fun onNrtcEvent(event: PeerConnection.NrtcEvent) {
                manager.toCallCB.processOnNRTCEventMO(event)
            }

            override fun onNrtcRecPcm(dir: Int, samples: ByteArray, len: Int) {
                manager.toCallCB.processOnNRTCRecPcm(samples, len)
            }

            override fun onNrtcInjPcm(dir: Int, samples: ByteArray, len: Int) {
                // do nothing
            }
        })

        manager.peerManager.peerConnection =
            manager.peerManager.factory?.createPeerConnection(manager.getRTCConfig(callInfo), manager.peerManager.pcobserver)

        // Both tracks use this single stream id, so they belong to the same media stream.
        val mediaStreamIds = listOf("ARDAMS")

        if (callInfo.videoCall) {
            manager.peerManager.peerConnection?.addTrack(manager.createVideoTrack(), mediaStreamIds)
        }

        manager.peerManager.peerConnection?.addTrack(
            manager.createAudioTrack(callInfo.mobileDevice, callInfo.outCall, callInfo.directionMO),
            mediaStreamIds
        )
        val senders = manager.peerManager.peerConnection?.senders

        // The first sender whose track is not video supplies DTMF. This is the audio sender, or a
        // sender whose track is null.
        manager.dtmfSender = senders?.firstOrNull { it.track()?.kind() != manager.VIDEO_TRACK_TYPE }?.dtmf()
        if (callInfo.videoCall) {
            senders?.forEach {
                if (it.track()?.kind() == manager.VIDEO_TRACK_TYPE) {
                    // If several video senders existed, the last one seen wins.
                    manager.localVideoSender = it
                }
            }
        }
        // The offer is requested only after the tracks are added, so it describes them.
        manager.createOffer(WEBRTC_CALLBACK.INVITE_OFFER_CREATE, callInfo.videoCall, false)
        manager.peerManager.peerConnection?.setNrtcPcmDump(callInfo.pcmDumpEnable)
    }
}
