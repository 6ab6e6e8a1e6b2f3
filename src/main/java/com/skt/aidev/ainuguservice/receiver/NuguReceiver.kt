package com.skt.aidev.ainuguservice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.logging3.DebugFlags
import vh.c
import wg.l_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class NuguReceiver : BroadcastReceiver() {
    companion object {
        /**
         * One subject kept in the companion, so it is shared by every receiver instance.
         */
        private val globalCommandSubject = c<Intent>()

        /**
         * Filter global [Intent] received by NuguReceiver
         * Check [AndroidManifest.xml] contains filter for [NuguReceiver]
         * @param action
         * @return the received intents with the given action
         */
        fun filterByAction(action: String): l_2<Intent> {
            return globalCommandSubject.filter { action == it.action }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (DebugFlags.debug) {
            Log.v("NuguReceiver", "onReceive, action = ${intent.action}")
        }

        // Every received intent goes on unfiltered; narrowing by action happens only in
        // filterByAction.
        globalCommandSubject.onNext(intent)
    }
}
