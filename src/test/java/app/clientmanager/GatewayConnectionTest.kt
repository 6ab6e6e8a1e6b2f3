/*
 * Runs the client against a loopback device gateway that writes each event and attachment it
 * receives to a byte buffer, and checks both directions. Requests made through the agents must
 * show up in that printout, and directives pushed by the gateway must reach the matching
 * listeners. Each test gets a new gateway on a free port, and its address reaches the client
 * through a system property before the client is built. Setup blocks until the connection reports
 * CONNECTED. Assertions poll through waitFor because delivery happens on other threads, and a
 * timeout reports everything the gateway printed.
 */
package app.clientmanager

import org.robolectric.RuntimeEnvironment
import app.directive.NoOpDirectiveHandler
import app.asr.AsrAgent
import app.events2.AsrResultSubject
import app.events2.DialogRequestEvent
import app.events2.DirectiveEvent
import app.events2.DirectiveEventPublisher
import app.events2.RecognitionStateSubject
import app.events2.SystemEventSubject
import com.skt.aidev.nugustb.nugusdk.client.model.AsrResultInfo
import java.io.ByteArrayInputStream
import app.events2.DialogRequestPublisher
import app.events2.TtsStateSubject
import app.lanledex.NuguClient
import com.skt.aidev.nugustb.nugusdk.client.model.IntegratedTtsStateInfo
import devicegateway.LoopbackGateway
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.LooperMode
import transport.TransportError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

/** The app's events reach the loopback gateway and the gateway's directives reach their handlers. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
// conscrypt-android, which the app ships, has no native library for the host JVM.
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application::class)
class GatewayConnectionTest {
    /**
     * Tests search this buffer for event lines, and a timeout dumps it in full.
     */
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var client: NuguClient

    @Before
    fun setUp() {
        // Port 0 picks a free port; the autoflushing PrintStream writes each printed line into the
        // buffer straight away.
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        // Set before the client is built and connected, so the client dials this test's gateway.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        client = NuguClient(NuguClient.Builder(RuntimeEnvironment.getApplication()))
        client.connect()
        // Setup does not return until the connection status is CONNECTED, or fails after the
        // waitFor timeout.
        waitFor { client.h.status == TransportError.ConnectionStatus.CONNECTED }
    }

    @After
    fun tearDown() {
        client.shutdown()
        gateway.shutdown()
        // Cleared so that a later test does not inherit this test's port.
        System.clearProperty(NuguClient.GATEWAY_SETTING)
    }

    @Test
    fun textRequestArrivesAsTextEventAndItsAnswerReachesTheSpeechHandler() {
        val platform: AgentAccessor = NoOpDirectiveHandler(client)
        val dialogEvents = DialogRequestPublisher()
        // The test observer records every dialog event for inspection after the request.
        val dialogs = dialogEvents.observe().test()
        platform.getDialogAgent().addDeviceGateway(dialogEvents)
        val speech = TtsStateSubject()
        platform.getPlaybackAgent().addIntegratedTtsPlaybackListener(speech)
        val speechStates = speech.observe().test()

        val answered = mutableListOf<String>()
        // Collects each dialog request id passed to the first override; the other two overrides
        // throw, so reaching either one fails the test.
        val listener = object : bd.m_2.e_2 {
            override fun I(dialogRequestId: String) { answered.add(dialogRequestId) }
            override fun g(dialogRequestId: String) = throw AssertionError("no answer")
            override fun F(dialogRequestId: String, type: bd.m_2.b_2) = throw AssertionError("failed: $type")
        }

        // The returned dialog request id is what the gateway should print next to the
        // Text.TextInput event.
        val dialogRequestId = platform.requestTextInput("weather today", null, null, null, true, listener)

        // The gateway prints the event name followed by the dialog request id, so this match ties
        // the event to this request.
        waitFor { printed.toString().contains("event Text.TextInput $dialogRequestId") }
        assertTrue(printed.toString().contains("\"text\":\"weather today\""))

        // Pushed only after the text event has been seen, so the request is still open when the
        // answer arrives.
        gateway.sendDirectives(
            """{"header":{"namespace":"TTS","name":"Speak"},"payload":{"text":"sunny","token":"t1","playServiceId":"weather"}}"""
        )

        waitFor { speechStates.values().any { it is IntegratedTtsStateInfo.ReceiveTTSText } }
        // The first speech state must be ReceiveTTSText for this request with the text sunny and
        // false as its second argument.
        assertEquals(IntegratedTtsStateInfo.ReceiveTTSText(dialogRequestId, false, "sunny"), speechStates.values().first())
        waitFor { printed.toString().contains("event TTS.SpeechStarted") }
        // Exactly one dialog event, Started, is expected by this point.
        assertTrue(dialogs.values().single() is DialogRequestEvent.Started)
        // The directive answers the request it carries the dialog request id of.
        waitFor { answered == listOf(dialogRequestId) }
    }

    @Test
    fun textRequestFailsWhenTheGatewayIsGone() {
        val platform: AgentAccessor = NoOpDirectiveHandler(client)
        val dialogEvents = DialogRequestPublisher()
        val dialogs = dialogEvents.observe().test()
        platform.getDialogAgent().addDeviceGateway(dialogEvents)
        // The client is shut down before the request, so the text event cannot be delivered.
        client.shutdown()

        platform.requestTextInput("weather today", null, null, null, true, null)

        // The failed request must still produce two dialog events, and the second one has to be
        // Failed.
        waitFor { dialogs.values().size == 2 }
        assertTrue(dialogs.values()[1] is DialogRequestEvent.Failed)
    }

    @Test
    fun speechGoesUpAsAttachmentsAndTheRecognizedTextComesBack() {
        // The cast throws if the client's ASR agent is not a DefaultAsrAgent.
        val agent = client.asrAgent as app.agent.DefaultAsrAgent
        val results = AsrResultSubject()
        agent.addResultListener(results)
        val found = results.observe().test()
        val states = RecognitionStateSubject()
        agent.addListener(states)

        // Supplies 5000 zero bytes of audio; the printout checked below shows how they are split
        // into attachments.
        val dialogRequestId = agent.startRecognition(ByteArrayInputStream(ByteArray(5000)), AsrAgent.Initiator.TAP)

        // end=true marks the final attachment, so once it appears the whole stream has been
        // printed.
        waitFor { printed.toString().contains("end=true") }
        val out = printed.toString()
        assertTrue(out.contains("event ASR.Recognize $dialogRequestId"))
        // 3200 + 1800 = 5000: the audio goes out as a 3200-byte attachment and then the remainder,
        // both with end=false, so the end=true marker comes in a further attachment.
        assertTrue(out.contains("seq=0 size=3200 end=false"))
        assertTrue(out.contains("seq=1 size=1800 end=false"))

        gateway.sendDirectives("""{"header":{"namespace":"ASR","name":"NotifyResult"},"payload":{"state":"COMPLETE","result":"hello"}}""")

        waitFor { found.values().isNotEmpty() }
        // The result carries the text from the directive together with the id of this recognition
        // request.
        assertEquals(AsrResultInfo.CompleteResult("hello", dialogRequestId), found.values().single())
        // After the result arrives, the recognition state must return to Idle.
        waitFor { states.getTrigger() == AsrAgent.ActiveState.Idle }
    }

    @Test
    fun serviceErrorsReachTheSystemStateAndUnknownCodesFailTheDirective() {
        val system = SystemEventSubject()
        client.sdkContainer.systemAgent.addListener(system)
        val events = system.observe().test()
        val handled = DirectiveEventPublisher()
        client.sdkContainer.container.directiveProcessor.addListener(handled)
        val outcomes = handled.observe().test()

        // The ping can be answered before the directives stream is open: send once it is.
        waitFor { gateway.sendDirectives("""{"header":{"namespace":"System","name":"Exception","dialogRequestId":"d1"},"payload":{"code":"NOT_A_CODE"}}""") }
        // The second exception uses a code the test expects to be known, with a description.
        gateway.sendDirectives("""{"header":{"namespace":"System","name":"Exception","dialogRequestId":"d2"},"payload":{"code":"TTS_SPEAKING_EXCEPTION","description":"busy"}}""")

        waitFor { events.values().size == 1 }
        // Only outcomes other than Received are counted, one for each of the two directives.
        waitFor { outcomes.values().count { it !is DirectiveEvent.Received } == 2 }
        // The first settled outcome, for the unknown code d1, must be Rejected, and the very last
        // outcome must be Handled.
        assertTrue(outcomes.values().filter { it !is DirectiveEvent.Received }.first() is DirectiveEvent.Rejected)
        assertTrue(outcomes.values().last() is DirectiveEvent.Handled)
    }

    /**
     * Polls the condition every 20 ms of real time without running the main looper, and fails
     * after 30 s with the gateway printout.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            Thread.sleep(20)
        }
    }
}
