package servicemodule

import android.content.Intent
import io.reactivex.rxjava3.core.Observable

/** Hands out the service's global-button intent stream (kind 2) under the name the service graph uses. */
@Suppress("UNCHECKED_CAST")
fun GlobalButtonIntentFactory(module: ServiceClearModule, kind: Int): xh.a_2<Observable<Intent>> =
    app.device.BluetoothAdapterProvider(module, kind) as xh.a_2<Observable<Intent>>
