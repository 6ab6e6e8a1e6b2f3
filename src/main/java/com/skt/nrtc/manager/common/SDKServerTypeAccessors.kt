package com.skt.nrtc.manager.common

/** The server type under the accessor names that the call SDK's callers use. */
fun getSDKServerType(): ServerType = SDKServerType

fun setSDKServerType(type: ServerType) {
    SDKServerType = type
}
