/*
 * Exposes the system broadcast stream as a static binding.
 */
package module

import android.content.Intent
import app.alert2.CommonUtils
import app.device.BluetoothAdapterProvider
import io.reactivex.rxjava3.core.Observable

/** Builds the stream of NUGU_AI_BROADCAST_FROM_SYSTEM broadcasts the screens follow. */
object SystemBroadcastModule {
    /**
     * The generic cast is unchecked, so a non-Intent item fails only in a subscriber.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun provideNuguAiBroadcastFromSystemObservable(module: CommonUtils): Observable<Intent> =
        BluetoothAdapterProvider.systemBroadcast(module) as Observable<Intent>
}
