package app.webview

import android.util.Log
import app.logging3.DebugFlags
import java.util.LinkedHashMap
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.subjects.Subject

class JavaScriptBridge(val callJavascriptSubject: Subject<String>): ScriptBridge {

    /**
     * Keyed by script function name, so there is at most one pending call per name.
     */
    val pendingCalls: MutableMap<String, Pair<Predicate<Array<String>>, SingleEmitter<Array<String>>?>> = LinkedHashMap()

    /** The pending calls that have a waiting emitter, by script function name. */
    val commands: Map<String, Pair<Predicate<Array<String>>, SingleEmitter<Array<String>>>>
        get() = pendingCalls.entries.mapNotNull { (name, call) -> call.second?.let { name to (call.first to it) } }.toMap()

    override fun sendScript(script: String) {
        if (DebugFlags.enabled) Log.d("NuguDeviceApp", "[call] $script")
        // Scripts are only emitted through callJavascriptSubject; the log line is written only
        // when DebugFlags is enabled.
        callJavascriptSubject.onNext(script)
    }

    /**
     * Subscribes a result of script.
     */
    fun registerResult(
        functionName: String,
        resultPredicate: Predicate<Array<String>>
    ): Single<Array<String>> {
        // When emitter.isDisposed is false, the earlier call with this name is failed with
        // InterruptedException and removed, so whoever waits on it stops.
        pendingCalls[functionName]?.let { pendingOperation ->
            pendingOperation.second?.let {  emitter ->
                if (!emitter.isDisposed) {
                    emitter.onError(InterruptedException("Canceled by same operation."))
                    pendingCalls.remove(functionName)
                }
            }
        }

        return SingleCreate<Array<String>>(CallbackSubscriber(this, functionName, resultPredicate))
    }
}
