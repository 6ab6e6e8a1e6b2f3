/*
 * Listens for key events and only logs each key code in debug builds, taking no other action.
 */
package com.skt.aidev.nugustb.device

import android.util.Log
import app.logging3.DebugFlags
import device.connect.KeyEventListener

class StbKeyEventHandler  : KeyEventListener {
    override fun onKeyEvent(keyCode: Int) {
        if (DebugFlags.DEBUG) {
            Log.d(TAG, "onKeyEvent, $keyCode")
        }
    }

    companion object {
        private val TAG = StbKeyEventHandler::class.java.simpleName
    }
}
