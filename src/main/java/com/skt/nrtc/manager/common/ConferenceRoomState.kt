/*
 * Lifecycle states of a conference room: ACTIVE, RESERVED or TERMINATED.
 */
package com.skt.nrtc.manager.common

enum class ConferenceRoomState {
    ACTIVE,
    RESERVED,
    TERMINATED
}
