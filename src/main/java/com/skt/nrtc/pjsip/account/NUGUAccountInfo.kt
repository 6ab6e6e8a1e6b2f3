/*
 * Account info variant that adds nullable gid and did; every other argument passes unchanged to
 * ISIPAccountInfo, so accountUUID, token and timeouts behave as in the base.
 */
package com.skt.nrtc.pjsip.account

class NUGUAccountInfo(accountUUID: String,
                      domain: String?,
                      var gid: String?,
                      var did: String?,
                      token: String,
                      uri: String?,
                      mobileDevice: Boolean,
                      nrtcMediaLogLevel: Int,
                      reInviteTimeoutSec: Int,
                      callClosedTimeOutSec: Int) : ISIPAccountInfo(accountUUID, domain, token, uri, mobileDevice, nrtcMediaLogLevel, reInviteTimeoutSec, callClosedTimeOutSec) {
}
