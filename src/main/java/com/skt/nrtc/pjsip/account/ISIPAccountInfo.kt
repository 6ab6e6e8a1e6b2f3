/*
 * Settings shared by account types, all mutable; NUGUAccountInfo extends it with extra ids, and
 * ISIPAccount reads accountUUID to tag registration events.
 */
package com.skt.nrtc.pjsip.account

abstract class ISIPAccountInfo(var accountUUID: String,
                               var domain: String?,
                               var token: String,
                               var uri: String?,
                               var mobileDevice: Boolean,
                               var nrtcMediaLogLevel: Int,
                               var reInviteTimeoutSec: Int,
                               var callClosedTimeOutSec: Int)
