/*
 * Fallback call settings that ICallAPIConfig and HFCCallAPIConfig copy into their fields when
 * constructed.
 */
package com.skt.nrtc.manager.common

object DefaultCallConfig {

    /**
     * TURN relay URLs, all using UDP transport.
     */
    val COTURNURL = arrayListOf(
        "turn:203.0.113.14:3478?transport=udp",
        "turn:[::ffff:cb00:710e]:3478?transport=udp",
        "turn:203.0.113.15:3478?transport=udp",
        "turn:[::ffff:cb00:710f]:3478?transport=udp",
        "turn:203.0.113.16:3478?transport=udp",
        "turn:[::ffff:cb00:7110]:3478?transport=udp",
        "turn:203.0.113.17:3478?transport=udp",
        "turn:[::ffff:cb00:7111]:3478?transport=udp"
    )

    const val DTLS = true

    const val VoiceQoSPTime = 60
    const val VoiceQoSJBMPreset = 0

    /**
     * Both timeouts are in seconds and become ICallAPIConfig's timeout defaults.
     */
    const val CallCLoseTimeOutSEC = 20

    const val ReInviteTimeOutSEC = 3

}
