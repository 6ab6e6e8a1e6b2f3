/*
 * Drives focus and scroll commands in a web page through a JavaScript bridge. It blocks the
 * calling thread until the page reports the outcome or three seconds pass. Each command registers
 * a pending result under "onControlResult", subscribes to it, sends the script, then waits on a
 * latch that the result consumer releases. The reported string array becomes true only when its
 * second element is "succeeded"; otherwise, and on timeout or error, false is returned.
 */
package app.webview

import core.CoreUtils
import display.context.DisplayContextProvider
import display.context.JavaScriptControl
import app.beep.StatusPredicate
import interaction.Direction
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import lambdas.LambdaGroup
import app.dispatch.StatePredicate
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.internal.observers.BiConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleJust

class JavaScriptFocusController(val javaScript: JavaScriptBridge): JavaScriptControl {

    /**
     * Sends a script to change the focus.
     *
     * @return false means time out or failure.
     */
    override fun focus(direction: Direction, renderer: DisplayContextProvider?): Boolean {
        // The direction's enum name becomes the second argument of the control call.
        val javascript = "javascript:nativeEventListener.control('%s','%s');".format("focus", direction.name)
        // Without a renderer, a Single that emits UNKNOWN at once is passed as the display status.
        return runControlScript(
            javascript,
            StatusPredicate.focusRequest,
            FocusResultPredicate,
            renderer?.observeChanges(DisplayContextProvider.ChangedType.FOCUSED_TOKEN_ITEM)
                ?: SingleJust(DisplayContextProvider.ChangedType.UNKNOWN),
            javaScript,
            false
        )
    }

    /**
     * Sends a script to scroll.
     *
     * @return false means time out or failure.
     */
    override fun scroll(direction: Direction, renderer: DisplayContextProvider?): Boolean {
        val javascript = "javascript:nativeEventListener.control('%s','%s');".format("scroll", direction.name)
        return runControlScript(
            javascript,
            StatePredicate.scrollRequested,
            ScrollResultPredicate,
            renderer?.observeChanges(DisplayContextProvider.ChangedType.VISIBLE_TOKEN_LIST)
                ?: SingleJust(DisplayContextProvider.ChangedType.UNKNOWN),
            javaScript,
            false
        )
    }

    fun <R> runControlScript(
        script: String,
        statusFilter: Predicate<Array<String>>,
        toResult: (Array<String>) -> R,
        displayStatus: Single<DisplayContextProvider.ChangedType>,
        bridge: ScriptBridge,
        defaultResult: R
    ): R {
        // Starting at the default means a timeout or error returns defaultResult.
        val result = Ref.ObjectRef<R>()
        result.element = defaultResult
        val latch = CountDownLatch(1)
        // The bridge must be a JavaScriptBridge; any other ScriptBridge throws ClassCastException
        // here.
        val javaScriptBridge = bridge as JavaScriptBridge
        // Registering fails any still-active earlier call with the same name, so overlapping
        // control commands cancel each other.
        val resultSource: SingleSource<Array<String>> = javaScriptBridge.registerResult("onControlResult", statusFilter)
        val mapper = LambdaGroup(displayStatus, 16)
        // The handler's BiConsumer side writes toResult of the script result into result, and
        // counts the latch down on success or error.
        val observer = BiConsumerSingleObserver<Array<String>>(AlertRescheduleHandler(result, toResult, latch))
        Objects.requireNonNull(observer, "observer is null")
        // Subscribe before the script is sent so that its result is not missed.
        try {
            Single.wrap(resultSource).flatMap(mapper).subscribe(observer)
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // Fatal errors are rethrown as they are; any other error is wrapped in a
            // NullPointerException with the original as its cause.
            CoreUtils.throwIfFatal(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
        javaScriptBridge.sendScript(script)
        try {
            // Waits at most three seconds; a timeout or an interrupt is ignored, and whatever
            // result holds is returned.
            latch.await(3L, TimeUnit.SECONDS)
        } catch (e: Throwable) {
        }
        // Disposing stops a late result from writing into result after the method has returned.
        observer.dispose()

        return result.element
    }


    /** [runControlScript] with a status filter that takes any element (a shared predicate). */
    @JvmName("runControlScriptAnyStatus")
    fun <R> runControlScript(
        script: String,
        statusFilter: Predicate<Any>,
        toResult: (Array<String>) -> R,
        displayStatus: Single<DisplayContextProvider.ChangedType>,
        bridge: ScriptBridge,
        defaultResult: R
    ): R = runControlScript(
        script,
        Predicate<Array<String>> { statusFilter.test(it) },
        toResult,
        displayStatus,
        bridge,
        defaultResult
    )

    object FocusResultPredicate: (Array<String>) -> Boolean {
        override fun invoke(result: Array<String>): Boolean {
            // The second element of the reported array holds the outcome; any other value counts
            // as failure.
            return result[1] == "succeeded"
        }
    }

    object ScrollResultPredicate: (Array<String>) -> Boolean {
        override fun invoke(result: Array<String>): Boolean {
            return result[1] == "succeeded"
        }
    }
}
