package app.sources

import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The key source of the service-config dialog: the merged callback that listens to the dialog's keys,
 * typed as the source of the stream its caller creates.
 */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun <T : Any> DeferredSource(target: Any?, kind: Int): ObservableOnSubscribe<T> =
    app.obtaro.DispatchingCallback(target, kind) as ObservableOnSubscribe<T>
