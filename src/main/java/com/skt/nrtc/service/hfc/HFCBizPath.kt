/*
 * Holds API path constants; only the call statistics path ends with a slash.
 */
package com.skt.nrtc.service.hfc

object HFCBizPath {

    const val HFC_BIZPATH_UACPOLICY = "/wfcall/v1/sdk/uacpolicy"
    const val HFC_BIZPATH_STAT_PUSH = "/wfcall/v1/sdk/stat/push"
    const val HFC_BIZPATH_STAT_CALL = "/wfcall/v1/sdk/stat/call/"
}
