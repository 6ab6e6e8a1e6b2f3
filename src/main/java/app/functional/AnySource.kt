package app.functional

import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The result type under which a merged-lambda dispatcher is handed to an Rx operator. Each kind
 * returns a Single, Observable, Completable or Maybe, which the operator reads through the source
 * type it expects; the element type (Nothing, which fits every later step) is given again by the
 * typed steps that follow. No value is ever of this type: only the function's type is cast.
 */
interface AnySource : SingleSource<Nothing>, ObservableSource<Nothing>, CompletableSource, MaybeSource<Nothing>

/** This dispatcher as a step of an Rx operator that maps to a source (see [AnySource]). */
@Suppress("UNCHECKED_CAST")
fun Function<*, *>.asSource(): Function<Any, AnySource> = this as Function<Any, AnySource>
