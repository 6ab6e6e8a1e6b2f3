package com.skt.aidev.ainuguservice.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.logging3.DebugFlags
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class NuguReceiver : BroadcastReceiver() {
    companion object {
        /**
         * One subject kept in the companion, so it is shared by every receiver instance.
         */
        private val globalCommandSubject = PublishSubject.create<Intent>()

        /**
         * Filter global [Intent] received by NuguReceiver
         * Check [AndroidManifest.xml] contains filter for [NuguReceiver]
         * @param action
         * @return the received intents with the given action
         */
        fun filterByAction(action: String): Observable<Intent> {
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
