/*
 * Base answer request holding call and account identifiers; PCM dumping defaults off.
 */
package com.skt.nrtc.manager

abstract class IAnswerCall {
    var callUUID: String? = null
    var accountUUID: String? = null
    var pcmDumpEnable = false
}
