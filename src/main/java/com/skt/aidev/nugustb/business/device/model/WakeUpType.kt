/*
 * Lists the initiators of a recognize command; each type string repeats its constant's name.
 */
package com.skt.aidev.nugustb.business.device.model

/**
 * recognize command의 initiator
 */
enum class WakeUpType(val type: String) {
    VOICE("VOICE"),
    DVC_MIC("DVC_MIC"),
    RCU_MIC("RCU_MIC"),
    RTT_MIC("RTT_MIC"),
    RCU_KIDS("RCU_KIDS"),
}
