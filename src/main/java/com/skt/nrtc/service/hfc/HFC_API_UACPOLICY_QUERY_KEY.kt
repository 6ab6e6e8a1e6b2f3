package com.skt.nrtc.service.hfc

class HFC_API_UACPOLICY_QUERY_KEY {
    companion object {
        val myMDN = "userID"
        val deviceType = "deviceType"
        val deviceOsType = "deviceOsType"
        val deviceOsVer = "deviceOsVer"
        val appVer = "appVer"
        val appName = "appName"
        val callSdkVer = "callSdkVer"
        val appAuthId = "appAuthId"
        val appAuthUserId = "appAuthUserId"
        val appAuthToken = "appAuthToken"
    }
}
