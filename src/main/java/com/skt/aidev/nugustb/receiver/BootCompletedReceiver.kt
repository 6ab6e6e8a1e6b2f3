/*
 * Reacts to the boot-completed broadcast by waiting twelve seconds and then running
 * BootCompleteAction with the application instance on the main thread.
 */
package com.skt.aidev.nugustb.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.boot.BootCompleteAction
import com.skt.aidev.nugustb.application.NuguApplication
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import timber.log.Timber

class BootCompletedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Timber.d("[onReceive] : ${intent.action}")
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            val nuguApplication = NuguApplication.instance
            Timber.d("Start Nugu Service by BootComplete")
            // The 12-second timer completes before the 30-second timeout can fire, so the normal
            // outcome is onComplete invoking BootCompleteAction on the main thread. Any other
            // broadcast action only produces the log line above.
            Completable.timer(12L, TimeUnit.SECONDS)
                .timeout(30L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onComplete = BootCompleteAction(nuguApplication))
        }
    }
}
