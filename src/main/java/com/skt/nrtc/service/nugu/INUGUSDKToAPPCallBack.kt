/*
 * Callback contract the app implements to receive SDK feedback on registration, call state,
 * IP-change re-invites, network quality, incoming calls and conference API replies and
 * notifications. Each method but one gets an instance of a NUGUCallFeedBack nested class, whose
 * setters are internal, so the app can read the values but not change them.
 */
package com.skt.nrtc.service.nugu

interface INUGUSDKToAPPCallBack {

    ///////////////////////////////////////////////////////////////////
    /// Register 결과에 대한 feedback message.(Mandatory)			///
    ///////////////////////////////////////////////////////////////////
    fun onRegistered(feedBack: NUGUCallFeedBack.Registered)
    /**
     * RegisterFail carries only accountUUID, with no field for the reason of the failure.
     */
    fun onRegisterFail(feedBack: NUGUCallFeedBack.RegisterFail)

    ///////////////////////////////////////////////////////////////////
    /// UnRegister 결과에 대한 feedback message.(Mandatory)			///
    ///////////////////////////////////////////////////////////////////
    fun onUnRegistered(feedBack: NUGUCallFeedBack.UnRegistered)
    /**
     * Like RegisterFail, UnRegisterFail holds only accountUUID.
     */
    fun onUnRegisterFail(feedBack: NUGUCallFeedBack.UnRegisterFail)

    // Call Flow에 대한 Feedback Message
    fun onCallDialing(feedBack: NUGUCallFeedBack.Dialing)
    /**
     * Ringing and Progress both carry a nullable playNetworkRingBackTone that defaults to false.
     */
    fun onCallRinging(feedBack: NUGUCallFeedBack.Ringing)
    fun onCallProgress(feedBack: NUGUCallFeedBack.Progress)
    fun onCallConnecting(feedBack: NUGUCallFeedBack.Connecting)
    fun onCallConnected(feedBack: NUGUCallFeedBack.Connected)
    fun onCallDisConnecting(feedBack: NUGUCallFeedBack.DisConnecting)
    /**
     * DisConnected gives the end cause in callMsg, which defaults to OUT_OF_SERVICE, and whether
     * an outgoing call should be retried.
     */
    fun onCallDisConnected(feedBack: NUGUCallFeedBack.DisConnected)

    // IP Change에 대한 ReInvite 결과 Feedback Message (Mandatory)
    fun onCallIPChangedReInviteCompleted(feedBack: NUGUCallFeedBack.CallIPChangedReInviteCompleted)

    // Network Quality 변화에 대한 Feedback Message (Optional )
    fun onCallNetworkQuality(feedBack: NUGUCallFeedBack.CallNetworkQuality)

    /**
     * This is the only callback with no feedback parameter.
     */
    fun onOutCallFeedBackSent()

    // AOM Service 수신에 대한 Feedback Message (Mandantory)
    fun onCallIncoming(feedBack: NUGUCallFeedBack.Incoming)

    // Conference Call Feedback
    // API
    fun onReplyCreateConferenceRoom(feedBack: NUGUCallFeedBack.ConfRoomCreated)
    fun onReplyDeleteConferenceRoom(feedBack: NUGUCallFeedBack.ConfRoomDeleted)
    /**
     * This method and onReplyConferenceUserRoomList get the same ConferenceAPIRoomList type, so an
     * implementation can tell the two replies apart only by which method was called.
     */
    fun onReplyConferenceRoomList(feedBack: NUGUCallFeedBack.ConferenceAPIRoomList)
    fun onReplyConferenceUserRoomList(feedBack: NUGUCallFeedBack.ConferenceAPIRoomList)
    /**
     * A failed certification reports its cause in the ConferenceAPIErrorCode errorcode field.
     */
    fun onReplyConferenceRoomCertification(feedBack: NUGUCallFeedBack.ConferenceAPIRoomCert)
    fun onReplyConferenceAddParti(feedBack: NUGUCallFeedBack.ConferenceAPIAddParti)
    fun onReplyConferenceRoomInfo(feedBack: NUGUCallFeedBack.ConferenceAPIRoomInfo)
    // Notify
    fun onConfCallReceiveNotify(feedBack: NUGUCallFeedBack.ConferenceRoomNotify)
}
