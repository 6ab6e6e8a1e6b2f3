/*
 * Media choice for a conference: VOICE, VIDEO or ALL.
 */
package com.skt.nrtc.manager.common

enum class ConferenceMediaType {
    VOICE,
    VIDEO,
    ALL
}
