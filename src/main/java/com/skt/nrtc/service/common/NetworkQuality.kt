package com.skt.nrtc.service.common

/**
 * Ordered from best to worst quality, with UNKNOWN placed after WORST.
 */
enum class NetworkQuality() {
    GOOD,   // 네트워크 양호
    NORMAL, // 네트워크 보통
    BAD,    // 네트워크 나쁨
    WORST,  // 네트워크 매우 나쁨
    UNKNOWN  // 네트워크 알 수 없음
}
