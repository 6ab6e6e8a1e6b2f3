/*
 * Shared timeout settings in seconds, defaulted from DefaultCallConfig.
 */
package com.skt.nrtc.manager.common

abstract class ICallAPIConfig {
    var timeoutForReInviteSec = DefaultCallConfig.ReInviteTimeOutSEC
    var timeoutForCallCloseSec = DefaultCallConfig.CallCLoseTimeOutSEC
}
