/*
 * Subscriber record for a phone number, with a roaming flag, an sktUser flag and a service status,
 * all of them required.
 */
package com.skt.aidev.habilisclient.common.model.auth

data class ResponseMdnSubscriber(
    val nameChangeDateTime: String,
    val roamingUse: Boolean,
    val serviceStatusCode: ServiceStatusCode,
    val sktUser: Boolean,
) {
    /**
     * Each constant keeps its two-letter code together with a Korean label in value.
     */
    enum class ServiceStatusCode(val value: String) {
        ACLEFT_PARENTHESIS_RIGHT_PARENTHESIS("AC(사용중)"),
        SPLEFT_PARENTHESIS_RIGHT_PARENTHESIS("SP(정지)"),
        TGLEFT_PARENTHESIS_RIGHT_PARENTHESIS("TG(일반해지)"),
        PBLEFT_PARENTHESIS_RIGHT_PARENTHESIS("PB(직권해지요청)"),
        FBLEFT_PARENTHESIS_RIGHT_PARENTHESIS("FB(직권해지)")
    }
}
