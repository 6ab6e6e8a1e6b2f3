/*
 * Adds two mutable fields to ISIPAccountInfo, myMDN and instantDisplayName, which HFCAccount uses
 * for identity, credentials and display name.
 */
package com.skt.nrtc.pjsip.account

internal class HFCAccountInfo(
    accountUUID: String,
    domain: String?,
    var myMDN: String?,
    var instantDisplayName: String?,
    token: String,
    uri: String?,
    mobileDevice: Boolean,
    nrtcMediaLogLevel: Int,
    reInviteTimeoutSec: Int,
    callClosedTimeOutSec: Int
) : ISIPAccountInfo(accountUUID, domain, token, uri, mobileDevice, nrtcMediaLogLevel, reInviteTimeoutSec, callClosedTimeOutSec)
