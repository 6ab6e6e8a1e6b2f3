/*
 * Kinds of conference group: USER or COMPANY.
 */
package com.skt.nrtc.manager.common

enum class ConferenceGroupType {
    USER,
    COMPANY
}
