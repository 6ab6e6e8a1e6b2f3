/*
 * Roles a conference member can hold: OWNER, ADMIN, PARTICIPANT or PENDING.
 */
package com.skt.nrtc.manager.common

enum class ConferenceUserType {
    OWNER,
    ADMIN,
    PARTICIPANT,
    PENDING
}
