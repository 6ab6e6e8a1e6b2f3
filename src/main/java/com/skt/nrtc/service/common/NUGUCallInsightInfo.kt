/*
 * Shared string keys for call insight data, plus the two values used with transactionTypeKey.
 */
package com.skt.nrtc.service.common

class NUGUCallInsightInfo{

    companion object{
        val tIDKey = "transactionIds"
        val qosInBoundKey = "inboundQos"
        val qosOutBoundKey = "outboundQos"


        val transactionTypeKey = "transactionType"
        val CALL_MO = "MO"
        val CALL_MT = "MT"
    }

}
