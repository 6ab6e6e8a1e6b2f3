// Stand-in for the assistant SDK's system agent (nb.DefaultSystemCapabilityAgent; the SDK is not served
// by any registry): the gateway's System directives about the service and the device's access.
package nb

import app.auth.AuthRevocationReason
import app.auth.ServiceErrorType
import app.auth.ServiceEventListener
import app.namespace.NamespaceAndName
import directive.ActionHandler
import directive.ActionResult
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * System.Exception (`code` one of [ServiceErrorType], `description`) goes to the listeners' onError,
 * System.Revoke (`reason` one of [AuthRevocationReason]) to onAuthRevoked, System.NoDirectives (the
 * end of a session) to onSessionEnded. Listeners are told on [executor]; [shutdown] stops it.
 */
class DefaultSystemCapabilityAgent : ActionHandler() {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val listeners = CopyOnWriteArraySet<ServiceEventListener>()

    fun addListener(listener: ServiceEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: ServiceEventListener) {
        listeners.remove(listener)
    }

    fun shutdown() {
        executor.shutdown()
        listeners.clear()
    }

    override fun getConfiguration(): Map<NamespaceAndName, ActionResult> =
        listOf(EXCEPTION, REVOKE, NO_DIRECTIVES).associateWith { ActionResult.DEFAULT }

    override fun preHandleDirective(info: DirectiveInfo) = Unit

    override fun handleDirective(info: DirectiveInfo) {
        val payload = try {
            JSONObject(info.directive.payload)
        } catch (e: Exception) {
            info.result.setFailed("invalid payload: ${info.directive.payload}")
            return
        }
        when (info.directive.name) {
            EXCEPTION.name -> {
                val code = runCatching { ServiceErrorType.valueOf(payload.optString("code")) }.getOrNull()
                if (code == null) {
                    info.result.setFailed("unknown code: ${payload.optString("code")}")
                    return
                }
                executor.execute { listeners.forEach { it.onError(code, payload.optString("description")) } }
            }
            REVOKE.name -> {
                val reason = runCatching { AuthRevocationReason.valueOf(payload.optString("reason")) }.getOrNull()
                if (reason == null) {
                    info.result.setFailed("unknown reason: ${payload.optString("reason")}")
                    return
                }
                executor.execute { listeners.forEach { it.onAuthRevoked(reason) } }
            }
            NO_DIRECTIVES.name -> executor.execute { listeners.forEach { it.onSessionEnded() } }
        }
        info.result.setCompleted()
    }

    override fun cancelDirective(info: DirectiveInfo) = Unit

    companion object {
        private const val NAMESPACE = "System"

        @JvmField
        val EXCEPTION = NamespaceAndName(NAMESPACE, "Exception")

        @JvmField
        val REVOKE = NamespaceAndName(NAMESPACE, "Revoke")

        @JvmField
        val NO_DIRECTIVES = NamespaceAndName(NAMESPACE, "NoDirectives")
    }
}
