package app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import io.reactivex.rxjava3.core.Observable

/**
 * The extras of each broadcast of [action] (an empty bundle when it has none), from subscription
 * until disposal; the receiver is registered on subscribe and unregistered on dispose.
 */
fun Context.observeBroadcast(action: String): Observable<Bundle> = Observable.create { emitter ->
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            emitter.onNext(intent.extras ?: Bundle())
        }
    }
    registerReceiver(receiver, IntentFilter(action))
    emitter.setCancellable { unregisterReceiver(receiver) }
}
