/*
 * Groups plain data holders that each describe one call event, such as dialing, ringing, incoming,
 * hold, recording, network quality or failure, plus a CodeSender enum naming the source of a cause
 * code. Most fields have internal setters, so code outside this module can read them but only this
 * module fills them in. The classes hold no logic and share no state. Every one carries an account
 * UUID, and every one except ReceiveCallFail also carries a call UUID so a receiver can match the
 * event to a call.
 */
package com.skt.nrtc.service.hfc

import android.net.Uri
import com.skt.nrtc.service.common.NetworkQuality

class HFCFeedBack {

    /**
     * Names the source that reported a cause code; every class that holds a sender starts at
     * UNKNOWN until one is set.
     */
    enum class CodeSender {
        Q850,
        API,
        WFC,
        SIP,
        USER,
        RTP,
        eHRPD,
        Power,
        ETC,
        UNKNOWN
    }

    class DisConnected {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var isIncoming = false // 자신이 발신자인 경우 false, 자신이 수신자인 경우 true
            internal set
        /**
         * Unlike the identifiers above, the cause fields have public setters, so any caller can
         * change them.
         */
        var causeCodeSender: CodeSender = CodeSender.UNKNOWN
        /**
         * Starts at -1, so -1 marks a code not yet filled in; sipCode and the causeCode of both
         * fail classes use the same default.
         */
        var causeCode: Int = -1
        var byNetworkProblem: Boolean = false
        var sipCode: Int = -1

        var causeText: String = ""
    }

    class HoldState {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var holdState = false
            internal set
        var isLocal = false
            internal set

        /**
         * Starts false, so a reader sees failure unless the module sets it.
         */
        var success: Boolean = false
            internal set
    }

    class PlaceCallFail {
        var accountUUID: String? = null
            internal set
        var causeCodeSender: CodeSender = CodeSender.UNKNOWN
        var causeCode = -1
        /**
         * Unlike most event classes, callUUID here has a public setter and stays null until
         * assigned.
         */
        var callUUID: String? = null
        var byNetworkProblem = false
    }

    /**
     * Carries no callUUID, only the account, a push-delay flag and the cause data.
     */
    class ReceiveCallFail {
        var accountUUID: String? = null
            internal set
        var byPushDelayed: Boolean = false

        var causeCodeSender: CodeSender = CodeSender.UNKNOWN
        var causeCode = -1
    }

    class Dialing {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var sipCallID: String? = null
            internal set
    }

    class Ringing {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * Declared as a nullable Boolean with a default of false, so readers must handle null as
         * well as true and false; Progress uses the same type.
         */
        var playNetworkRingBackTone: Boolean? = false
            internal set
    }

    class Progress {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var playNetworkRingBackTone: Boolean? = false
            internal set
    }

    class Incoming {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        var sipCallID: String? = null
            internal set
        var isAnonymousCall: Boolean = false
            internal set
        var callerMDN: String? = null
            internal set
        var callerDisplayName: String? = null
            internal set
        var inComingMDN: String? = null
            internal set
        var isVideoCall: Boolean = false
            internal set
    }

    class Connecting {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
    }

    class Connected {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
    }

    class DisConnecting {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
    }

    class CallNetworkQuality {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * Defaults to GOOD rather than UNKNOWN, so a fresh instance reports good quality until the
         * module sets it.
         */
        var networkQuality: NetworkQuality = NetworkQuality.GOOD
            internal set
    }

    class RecordStateChanged {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * status, uri, duration and type have public setters and start at 0 or null until a caller
         * fills them in.
         */
        var status: Int = 0
        var uri: Uri? = null
        var duration: Long = 0
        var type: Int = 0
    }

    class PostDialWait {
        var accountUUID: String? = null
            internal set
        var callUUID: String? = null
            internal set
        /**
         * Stays null until the module sets it; it is the only field here besides the two
         * identifiers.
         */
        var remainingPostDialSequence: String? = null
            internal set
    }
}
