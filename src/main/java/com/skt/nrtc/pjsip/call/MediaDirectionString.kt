/*
 * Holds the SDP attribute line for each MediaDirection value, under the same name.
 */
package com.skt.nrtc.pjsip.call

object MediaDirectionString {
    const val inactive = "a=inactive"
    const val sendonly = "a=sendonly"
    const val recvonly = "a=recvonly"
    const val sendrecv = "a=sendrecv"
}
