/*
 * Lists the four SDP media directions available to a call's audio and video.
 */
package com.skt.nrtc.pjsip.call

enum class MediaDirection {
    inactive, sendonly, recvonly, sendrecv
}
