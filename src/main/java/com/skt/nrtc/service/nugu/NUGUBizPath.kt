/*
 * Constant request path strings for call feedback, call data, call stats and conference room
 * operations.
 */
package com.skt.nrtc.service.nugu

object NUGUBizPath {

    // Call
    const val NUGU_CALL_FEEDBACK = "/call/mom/feedback/"
    const val NUGU_CALL_DATA = "/call/repository/data"
    const val NUGU_CALL_INSIGHT = "/call/stats/"

    /**
     * All seven conference paths share the value "/conference/rooms", so the path alone does not
     * tell these operations apart.
     */
    const val NUGU_CONF_CALL_CREATE = "/conference/rooms"
    const val NUGU_CONF_CALL_DELETE = "/conference/rooms"
    const val NUGU_CONF_CALL_ROOMLIST = "/conference/rooms"
    const val NUGU_CONF_CALL_USER_ROOMLIST = "/conference/rooms"
    const val NUGU_CONF_CALL_ROOMINFO = "/conference/rooms"
    const val NUGU_CONF_CALL_CERIFICATION = "/conference/rooms"
    const val NUGU_CONF_CALL_ADD_PARTI = "/conference/rooms"
}
