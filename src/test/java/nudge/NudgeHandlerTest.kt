/*
 * Builds a client for the app, feeds its directive sequencer a Display template followed by a
 * Nudge.Append directive, and checks the outcome in two places: the sequencer's listener events,
 * and the Nudge state that the context manager puts under supportedInterfaces. Each delivery waits
 * on a queue for its result, so the test runs in order despite the sequencer's own threads. The
 * second delivery reuses the same client, so the nudge stored by the first must be cleared by the
 * failed one.
 */
package nudge

import app.state.StateListener
import app.lanledex.NuguClient
import com.skt.nugu.sdk.core.interfaces.message.Directive
import com.skt.nugu.sdk.core.interfaces.message.DirectiveMessage
import com.skt.nugu.sdk.core.interfaces.message.Header
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A Nudge.Append directive from the gateway reaches the client's context through the app's handler. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NudgeHandlerTest {

    @Test
    fun appendedNudgeGoesIntoTheContextAndOneWithoutNudgeInfoFails() {
        // The client reads this setting when it is built, so it is set first and cleared in the
        // finally block, where other tests can no longer see it.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:1")
        val client = NuguClient(NuguClient.Builder(RuntimeEnvironment.getApplication()))
        try {
            assertEquals("handled", deliver(client, "d1", """{"nudgeInfo":{"nudgeText":"try again"}}"""))
            assertEquals("try again", nudge(client).getJSONObject("nudgeInfo").getString("nudgeText"))

            // A payload without nudgeInfo fails the directive, and the next answer's context has no nudge.
            assertEquals("failed", deliver(client, "d2", """{"other":1}"""))
            // After the failed append, the Nudge context is still reported, with its version, but
            // without any nudge.
            val state = nudge(client)
            assertEquals("1.0", state.getString("version"))
            assertFalse(state.has("nudgeInfo"))
        } finally {
            client.shutdown()
            System.clearProperty(NuguClient.GATEWAY_SETTING)
        }
    }

    /** One answer of dialog [dialogRequestId], a template and its nudge; how the nudge ended. */
    private fun deliver(client: NuguClient, dialogRequestId: String, nudgePayload: String): String? {
        val done = LinkedBlockingQueue<String>()
        // These overrides record an outcome only for directives in the Nudge namespace, so the
        // Display template in the same batch adds nothing to the queue.
        val listener = object : ie.g_2.a_2 {
            override fun c(directive: Directive) = Unit
            override fun B(directive: Directive, description: String) { if (directive.namespace == "Nudge") done.add("failed") }
            override fun z(directive: Directive) { if (directive.namespace == "Nudge") done.add("handled") }
            override fun q(directive: Directive) = Unit
        }
        client.sequencer.addListener(listener)
        client.sequencer.onDirectives(
            listOf(
                DirectiveMessage(Header(dialogRequestId, "$dialogRequestId-1", "FullText1", "Display", "1.0", null), """{"title":"hello"}"""),
                DirectiveMessage(Header(dialogRequestId, "$dialogRequestId-2", "Append", "Nudge", "1.0", null), nudgePayload),
            )
        )
        // If neither handler fires within five seconds, this returns null and the caller's
        // assertEquals fails against it.
        val outcome = done.poll(5, TimeUnit.SECONDS)
        // The listener is removed so that it cannot record the second delivery's outcome into this
        // call's queue.
        client.sequencer.removeListener(listener)
        return outcome
    }

    private fun nudge(client: NuguClient): JSONObject {
        val built = LinkedBlockingQueue<String>()
        client.contextManager.buildContext(object : StateListener {
            override fun setToken(token: String) { built.add(token) }
            // On error an empty token is queued, and JSONObject("") then throws, so the test fails
            // instead of waiting.
            override fun reportError(error: StateListener.StateError, errorDescription: String) { built.add("") }
        }, null, null, 2000L)
        // On timeout poll returns null, and the !! makes that fail here.
        return JSONObject(built.poll(5, TimeUnit.SECONDS)!!).getJSONObject("supportedInterfaces").getJSONObject("Nudge")
    }
}
