package app.alert

import app.functional.AnySource
import app.functional.asSource
import io.reactivex.rxjava3.functions.Function

/** A failed wait on a running initialization, handed to a direct one: ReinitFunction kind 1. */
fun NuguCallSession(delegate: NuguAlertDelegate, kind: Int): Function<Any, AnySource> =
    ReinitFunction(delegate, kind).asSource()
