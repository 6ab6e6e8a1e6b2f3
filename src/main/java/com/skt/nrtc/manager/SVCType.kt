/*
 * Names the two recording modes that RecordingManager.svcType switches between.
 */
package com.skt.nrtc.manager

enum class SVCType {
    NUGU,
    HFC
}
