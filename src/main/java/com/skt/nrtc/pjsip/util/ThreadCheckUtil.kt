/*
 * Reports whether the calling thread's Looper is Android's main Looper.
 */
package com.skt.nrtc.pjsip.util

import android.os.Looper

internal object ThreadCheckUtil {

    @JvmStatic
    fun isMainThread(): Boolean {
      return Looper.myLooper() == Looper.getMainLooper()
    }
}
