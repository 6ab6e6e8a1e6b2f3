/*
 * Maps the two event send failure kinds to short code strings.
 */
package com.skt.nugu.noghelper.model

enum class EventFailureTag(val value: String) {
    EVENT_SEND_FAIL("E"),
    EVENT_ATTACHMENT_SEND_FAIL("EA")
}
