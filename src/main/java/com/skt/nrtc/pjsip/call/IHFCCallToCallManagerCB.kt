/*
 * Subtype of ICallToCallManagerCB that adds no members.
 */
package com.skt.nrtc.pjsip.call

interface IHFCCallToCallManagerCB : ICallToCallManagerCB {

}
