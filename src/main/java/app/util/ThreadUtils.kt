package app.util

import com.skt.nrtc.pjsip.util.ThreadCheckUtil

/** The main-thread check ([ThreadCheckUtil]) under the name that the player classes use. */
internal typealias ThreadUtils = ThreadCheckUtil
