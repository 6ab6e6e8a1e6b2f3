package com.skt.nrtc.service.hfc

interface IHFCSDKToAPPCallBack {
    fun onCallConnected(feedBack: HFCFeedBack.Connected)

    fun onCallConnecting(feedBack: HFCFeedBack.Connecting)


    fun onCallDialing(feedBack: HFCFeedBack.Dialing)

    fun onCallDisConnected(feedBack: HFCFeedBack.DisConnected)

    fun onCallDisConnecting(feedBack: HFCFeedBack.DisConnecting)
    fun onCallHoldState(feedBack: HFCFeedBack.HoldState)
    fun onCallIncoming(feedBack: HFCFeedBack.Incoming)

    fun onCallNetworkQuality(feedBack: HFCFeedBack.CallNetworkQuality)
    fun onCallProgress(feedBack: HFCFeedBack.Progress)
    fun onCallRinging(feedBack: HFCFeedBack.Ringing)
    fun onPlaceCallFail(feedBack: HFCFeedBack.PlaceCallFail)
    fun onPostDialWait(feedBack: HFCFeedBack.PostDialWait)
    fun onReceiveCallFail(feedBack: HFCFeedBack.ReceiveCallFail)

    fun onRecordStateChanged(feedBack: HFCFeedBack.RecordStateChanged)
}
