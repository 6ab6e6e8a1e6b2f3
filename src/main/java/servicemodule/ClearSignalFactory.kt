package servicemodule

import io.reactivex.rxjava3.core.Completable

/** Hands out the service's clear signal (kind 1) under the name the service graph uses. */
@Suppress("UNCHECKED_CAST")
fun ClearSignalFactory(module: ServiceClearModule, kind: Int): xh.a_2<Completable> =
    app.device.AppBroadcastProvider(module, kind) as xh.a_2<Completable>
