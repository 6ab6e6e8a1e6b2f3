package app.alert

import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** A failed NEED_INITIALIZE request, handed to a direct initialization: AlertPayloadFunction kind 1. */
fun InitializeFunction(delegate: NuguAlertDelegate, kind: Int): Function<Any, AnySource> =
    AlertPayloadFunction(delegate, kind).asSource()
