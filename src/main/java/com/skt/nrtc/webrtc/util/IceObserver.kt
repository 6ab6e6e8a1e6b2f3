/*
 * Observes a PeerConnection, mostly logging signalling and ICE events, and relays engine-specific
 * notifications to an INRTCEventCallback. ICE gathering completion, NRTC events and network
 * quality are forwarded as they arrive. Received PCM with direction 2 is written into the
 * call-recording circular buffer that EncodeOutThread reads, and other directions go to the
 * callback. Voice negotiation results are turned into a parameter string for WebRTCUtil.
 */
package com.skt.nrtc.webrtc.util

import com.skt.nrtc.pjsip.util.CallLog.LOGE
import com.skt.nrtc.pjsip.util.CallLog.LOGI
import org.nwebrtc.DataChannel
import org.nwebrtc.IceCandidate
import org.nwebrtc.MediaStream
import org.nwebrtc.PeerConnection
import org.nwebrtc.RtpReceiver
import org.nwebrtc.RtpTransceiver

class IceObserver(var callback:INRTCEventCallback) :  PeerConnection.Observer {
    /**
     * Remembers the previous ICE state so that FAILED reached straight from DISCONNECTED can be
     * singled out in the log. Because it starts as COMPLETED, a first FAILED is never reported
     * that way.
     */
    private var icePrevonnectionState: PeerConnection.IceConnectionState? = PeerConnection.IceConnectionState.COMPLETED
    private var TAG = "SIPCALL_ENGINE:3.1.41 IceObserver"
    override fun onSignalingChange(signalingState: PeerConnection.SignalingState) {
        LOGI(TAG, "onSignalingChange SDP OBSERVE" + signalingState.name)
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState) {
        LOGI(TAG, "onIceConnectionChange")
        LOGI(TAG, "onIceConnectionChange SDP OBSERVE" + iceConnectionState.name)
        if (iceConnectionState === PeerConnection.IceConnectionState.FAILED && icePrevonnectionState === PeerConnection.IceConnectionState.DISCONNECTED) {
            LOGE(TAG, "onIceConnectionChange Call Re-Invite on IP Changed Side" + iceConnectionState.name)
        }
        icePrevonnectionState = iceConnectionState
    }

    override fun onIceConnectionReceivingChange(b: Boolean) {
        LOGI(TAG, "onIceConnectionReceivingChange SDP OBSERVE:$b")
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState) {
        LOGI(TAG, "onIceGatheringChange" + iceGatheringState.name)
        if (iceGatheringState === PeerConnection.IceGatheringState.COMPLETE) {
            LOGI(TAG, "onIceGatheringChange SDP OBSERVE local back " + iceGatheringState.name)
            callback.onIceGatheringCompleted()
        }
    }

    override fun onIceCandidate(iceCandidate: IceCandidate) {
        LOGI(TAG, "onIceCandidate SDP OBSERVE" + iceCandidate  + iceCandidate.sdp)
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<IceCandidate>) {
        LOGI(TAG, "onIceCandidatesRemoved SDP OBSERVE" + iceCandidates.size)
    }

    override fun onAddStream(mediaStream: MediaStream) {
        LOGI(TAG, "SDP OBSERVE onAddStream")
    }

    override fun onRemoveStream(mediaStream: MediaStream) {
        LOGI(TAG, "SDP OBSERVE onRemoveStream")
    }

    override fun onDataChannel(dataChannel: DataChannel) {}
    override fun onRenegotiationNeeded() {
        LOGI(TAG, "SDP OBSERVE onRenegotiationNeeded")
    }

    /**
     * Builds the string as vocoder value, then two sampling-rate digits, then channel count. A
     * 5-digit rate keeps its first two digits, so 16000 gives 16. Any other length gets one
     * leading zero first, so 8000 becomes 08000 and gives 08. Ring-back-tone parameters are
     * switched off before the negotiated values are set.
     */
    override fun OnNrtcNegoVoice(name: String, samplingrate: Int, channel: Int) {
        LOGI(TAG, "OnNrtcNegoVoice: $name$samplingrate$channel")
        var parsedSamplingrate = samplingrate.toString()
        if (parsedSamplingrate.length !=5) {
            parsedSamplingrate = "0$parsedSamplingrate"
        }
        val samplingchannel = parsedSamplingrate.substring(0, 2)
        WebRTCUtil.setNrtcRingBackToneParameters(false)
        WebRTCUtil.setNrtcNegoVoiceParameters(WebRTCUtil.getVocoderValue(name).toString() + samplingchannel + channel)
    }

    /**
     * The param value is dropped, and only the event reaches the callback.
     */
    override fun onNrtcEvent(event: PeerConnection.NrtcEvent, param: Int) {

        callback.onNrtcEvent(event)
    }

    override fun onNrtcRecPcm(dir: Int, sArr: ByteArray, len: Int) {

        when(dir) {
            // local call-recording PCM feeds the recording buffer
            2 -> {
                CallRecordingEncoder.callRecordingCircularBuffer.write(sArr, len)
            }
            else -> {

                // All other directions go unchanged to the application callback.
                callback.onNrtcRecPcm(dir, sArr, len)
            }
        }
    }

    override fun OnNrtcNetworkQuality(networkQuality: Int, param: Long) {
        callback.OnNrtcNetworkQuality(networkQuality, param)
    }

    override fun onTrack(transceiver: RtpTransceiver?) {
        super.onTrack(transceiver)
    }

    override fun onAddTrack(rtpReceiver: RtpReceiver, mediaStreams: Array<MediaStream>) {}
}
