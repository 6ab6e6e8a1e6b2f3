/*
 * Holds the nullable WebRTC objects for one peer connection, which other code sets.
 */
package com.skt.nrtc.webrtc.manager

import com.skt.nrtc.webrtc.util.IceObserver
import org.nwebrtc.AudioSource
import org.nwebrtc.MediaConstraints
import org.nwebrtc.PeerConnection
import org.nwebrtc.PeerConnectionFactory

class PeerManager {
    var sdpMediaConstraints : MediaConstraints? = null
    var pcobserver : IceObserver? = null
    var audioSource: AudioSource? = null
    var peerConnection : PeerConnection? = null
    var factory : PeerConnectionFactory? = null

    /**
     * Nulls every field except factory, which keeps its value; nothing is closed or disposed here.
     */
    fun reset() {
        sdpMediaConstraints = null
        pcobserver = null
        audioSource = null
        peerConnection = null
    }
}
