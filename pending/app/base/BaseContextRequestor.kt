package app.base

import android.content.Intent
import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import app.state.StateListener
import holder.ContextHolder
import locator.ServiceLocator
import logconfig.LogConfig
import request.ContextRequest
import request.RequestConfig
import request.RequestParams
import request.StatusCode
import stream.Flow
import stream.SessionClearInfo
import stream.Subject

/**
 * Context callbacks are logged and then handed to dispatchContext. The many open on* hooks default
 * to no-ops, so subclasses override only what they use.
 */
abstract class BaseContextRequestor : StateListener, ServiceLocator, ContextHolder {
    override fun onContextAvailable(jsonContext: String) {
        val msg = "[onContextAvailable] $jsonContext"
        // If logging throws, the stack trace is printed and the throwable rethrown, so
        // dispatchContext is skipped for that call.
        try {
            LogConfig.writer?.log("IgnoreErrorContextRequestor", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        dispatchContext(jsonContext)
    }

    /**
     * Failure dispatches the same context string as success. The error value only reaches the log,
     * so dispatchContext cannot tell the two apart.
     */
    override fun onContextFailure(error: StateListener.StateError, jsonContext: String) {
        val msg = "[onContextFailure] $error, $jsonContext"
        // Same rule as the success path: a logging failure is rethrown and the context is not
        // dispatched.
        try {
            LogConfig.writer?.log("IgnoreErrorContextRequestor", msg, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            throw e
        }
        dispatchContext(jsonContext)
    }

    abstract fun createRequest(params: RequestParams, config: RequestConfig?): ContextRequest

    abstract fun dispatchContext(str: String?)

    abstract fun applyTypeface(typeface: Typeface?, z: Boolean)

    abstract fun copy(): BaseContextRequestor

    abstract fun withSession(clearInfo: SessionClearInfo): BaseContextRequestor

    abstract fun createRoundedPath(f2: Float, f3: Float, f4: Float, f5: Float): Path?

    abstract fun findViewById(id: Int): View?

    override fun getService(cls: Class<*>): Any? = getProvider(cls)?.get()

    abstract fun handleActivityResult(i: Int, intent: Intent?): Any?

    abstract fun isActive(): Boolean

    abstract fun isReady(): Boolean

    abstract fun reset()

    abstract fun runOnUi(runnable: Runnable)

    abstract fun post(runnable: Runnable)

    /**
     * Progress and state hooks are optional and do nothing unless overridden. They keep the
     * abstract surface limited to what every subclass must provide.
     */
    open fun onElapsedChanged(j: Long) {}

    open fun onRemainingChanged(j: Long) {}

    open fun onRangeChanged(i: Int, j: Long, j2: Long) {}

    open fun onPositionChanged(i: Int) {}

    open fun onTimeChanged(j: Long) {}

    open fun onSeekChanged(j: Long) {}

    open fun onRangeUpdated(i: Int, j: Long, j2: Long) {}

    open fun onEventReceived(status: StatusCode) {}

    open fun onStateChanged(i: Int) {}

    /**
     * Unlike getService, the provider is dereferenced without a null check. The result is an
     * unchecked cast to a set.
     */
    override fun getServices(cls: Class<*>): Set<Any?> = getSetProvider(cls).get() as Set<Any?>

    abstract fun setScreenMode(i: Int)

    abstract fun getName(): String

    abstract fun getSessionInfo(): SessionClearInfo

    abstract fun getParamHandle(): Subject?

    abstract fun getParamUpdate(): Flow?

    abstract fun getParamStart(): Subject?

    abstract fun getParamShareCta(): Subject?

    abstract fun getParamReceiver(): Subject?

    abstract fun getParamCallbackInvocationBus(): Flow?

    abstract fun getExternalContextProviders(): Subject?

    abstract fun getCapabilityContextProviders(): Subject?

    abstract fun getThrowableFlowable(): Flow?

    abstract fun getCoroutineInterceptor(): Subject?

    abstract fun getActivityLifecycleBus(): Subject?

    abstract fun getLifecycleBus(): Subject?

    abstract fun getLastAuthFlow(): Flow?

    abstract fun getActivityFlow(): Flow?

    abstract fun getInnerFlow(): Flow?

    abstract fun getCircuitBreakFlow(): Flow?

    abstract fun getDialogBreakFlow(): Flow?

    abstract fun getDataReadyFlow(): Flow?

    abstract fun getBoundFlow(): Flow?

    abstract fun getServicePool(): Subject?

    abstract fun getConnectionlessFlow(): Subject?

    abstract fun getPendingGuard(): Flow?

    abstract fun getDialogFlow(): Subject?

    abstract fun getRealFlow(): Flow?

    abstract fun getTokenFlow(): Subject?

    abstract fun getDataLoadFlow(): Subject?

    abstract fun getRenderFlow(): Subject?

    abstract fun getChallengeDispatchFlow(): Subject?

    abstract fun getImpressionTracker(): Subject?

    abstract fun getAcquisitionQueue(): Subject?

    abstract fun getNegotiationChannel(): Subject?

    abstract fun getScopeBroker(): Subject?

    abstract fun getChallengeStrategy(): Subject?

    abstract fun getDialogScope(): Subject?

    abstract fun getActivityId(): Subject?
}
