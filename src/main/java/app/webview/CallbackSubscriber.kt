/*
 * Subscribing stores the predicate and emitter in the bridge's pending calls under the function
 * name, replacing any earlier entry, so a later script result can complete the Single.
 */
package app.webview

import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Predicate

class CallbackSubscriber(
    val bridge: JavaScriptBridge,
    val functionName: String,
    val resultPredicate: Predicate<Array<String>>
) : SingleOnSubscribe<Array<String>> {

    override fun subscribe(emitter: SingleEmitter<Array<String>>) {
        bridge.pendingCalls[functionName] = resultPredicate to emitter
    }
}
