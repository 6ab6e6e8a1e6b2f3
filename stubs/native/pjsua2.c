/*
 * Stand-in for libpjsua2, the native half of the pjsua2 SIP stack that
 * com.skt.nrtc.pjsip.manager.PJSIPManager loads. The Java half is itself a stand-in
 * (stubs/org/pjsip/pjsua2) with no native methods, so this library exports nothing: it is there so
 * that the load succeeds.
 */
