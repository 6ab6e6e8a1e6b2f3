package com.skt.nrtc.pjsip.manager

/** The shared endpoint under the accessor name that the call and account code use. */
fun PJSIPEndPoint.Companion.getInstance(): PJSIPEndPoint? = instance
