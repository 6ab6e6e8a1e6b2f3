/*
 * Receives NRTC events, PCM data, ICE gathering completion and network quality forwarded from the
 * peer-connection observer.
 */
package com.skt.nrtc.webrtc.util

import org.nwebrtc.PeerConnection

interface INRTCEventCallback {
    fun onNrtcEvent(event: PeerConnection.NrtcEvent)

    fun onNrtcRecPcm(dir: Int, sArr: ByteArray, len: Int)

    fun onNrtcInjPcm(dir: Int, sArr: ByteArray, len: Int)

    fun onIceGatheringCompleted()

    fun OnNrtcNetworkQuality(networkQuality: Int, param: Long)
}
