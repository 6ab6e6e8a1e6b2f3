/*
 * Declares one recording callback plus integer codes grouped under Type and Status: START 1,
 * RECORD 2, STOP 3; success 0, failure -1.
 */
package com.skt.nrtc.manager

import android.net.Uri

interface IHFCRecordListener {
    interface Type {
        companion object {
            const val START = 1
            const val RECORD = 2
            const val STOP = 3
        }

    }

    interface Status {
        companion object {
            const val SUCCESS = 0
            const val FAIL = -1
        }
    }

    /**
     * uri may be null, so check it before use.
     */
    fun onRecordStateChanged(accountUUID: String?, callUUID: String?, type:Int, status:Int, uri: Uri?, duration:Long)
}
