/*
 * Checks that two state providers registered with a client shape the JSON context the client
 * builds. The wake-up word follows the trigger engine preference. The dedicated service appears
 * when the context is built for that provider's own namespace, and not when it is built for the
 * other provider's. The client is never connected. Each context build is awaited through a
 * StateListener that passes the token back over a blocking queue.
 */
package app.device

import app.clientmanager.AgentAccessor
import app.directive.NoOpDirectiveHandler
import app.prefs.PrefsSettings
import app.state.StateListener
import app.lanledex.NuguClient
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The wake-up word and the dedicated service, registered with the client, go into its context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContextProvidersTest {

    @Test
    fun wakeupWordFollowsTheTriggerSetting() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PrefsSettings(app)
        // Stored as a JSON string; the second context build reads serviceId back from it as kids.
        prefs.dedicatedService = """{"serviceId":"kids"}"""
        // The client is built but never connects; the context needs no gateway.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:1")
        val client = NuguClient(NuguClient.Builder(app))
        try {
            val platform: AgentAccessor = NoOpDirectiveHandler(client)
            val wakeup = WakeupWordStateProvider(prefs, app)
            val dedicated = DedicatedServiceStateProvider(prefs)
            // Each provider is registered under the namespace its getContext() returns, which is
            // also the target that build passes below.
            platform.registerDirectiveHandler(wakeup.getContext(), wakeup)
            platform.registerDirectiveHandler(dedicated.getContext(), dedicated)

            // Trigger engine 4 is expected to give the first wake-up word checked below, and 1 the
            // second.
            prefs.triggerEngine = 4
            var state = build(client, wakeup.getContext()).getJSONObject("client")
            assertEquals("팅커벨", state.getString("wakeupWord"))
            // Reported only when the context is built for it, or for no one in particular.
            assertEquals(false, state.has("dedicatedService"))

            prefs.triggerEngine = 1
            state = build(client, dedicated.getContext()).getJSONObject("client")
            assertEquals("아리아", state.getString("wakeupWord"))
            assertEquals("kids", state.getJSONObject("dedicatedService").getString("serviceId"))
        } finally {
            client.shutdown()
            System.clearProperty(NuguClient.GATEWAY_SETTING)
        }
    }

    private fun build(client: NuguClient, target: app.namespace.NamespaceAndName?): JSONObject {
        val built = LinkedBlockingQueue<String>()
        client.contextManager.buildContext(object : StateListener {
            override fun setToken(token: String) { built.add(token) }
            // An error queues an empty string, so the JSONObject parse below throws instead of
            // waiting out the poll.
            override fun reportError(error: StateListener.StateError, errorDescription: String) { built.add("") }
        }, target, null, 2000L)
        // Waits up to 5 s; on a timeout poll returns null and the !! throws.
        return JSONObject(built.poll(5, TimeUnit.SECONDS)!!)
    }
}
