/*
 * Mutable session ID and response with compile-time key constants; reset empties both.
 */
package com.skt.nrtc.service.common

class NUGUOutCallFeedBackInfo{

    companion object{
        const val sessionIdKey = "sessionId"
        const val responseKey = "response"
    }

    var sessionID: String? = ""
    var response: String? = ""

    fun reset(){
        sessionID = ""
        response = ""
    }
}
