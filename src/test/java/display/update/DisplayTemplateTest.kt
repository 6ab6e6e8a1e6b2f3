/*
 * Checks the Display path from a local gateway to a renderer stream. A DisplayRendererBridge wraps
 * an Observable emitter and is installed as the displayUpdateManager's renderer, so each
 * RendererInfo the client produces becomes a value the test can read. A FullText1 directive must
 * yield a Render, and an Update with the same token must yield an Update tied to the first
 * template. An Update for a token that was never shown must reach B of a listener added to the
 * sequencer.
 */
package display.update

import app.lanledex.NuguClient
import app.renderer.DisplayRendererBridge
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.LooperMode
import transport.TransportError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

/** A template from the gateway reaches the result screens' renderer stream, and Display.Update updates it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(application = android.app.Application::class)
class DisplayTemplateTest {
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var client: NuguClient

    @Before
    fun setUp() {
        // Port 0 lets the gateway pick a free port, and localPort reports the one it picked.
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        // The property is set before the client is built and connected, so it is in place
        // whichever of those steps reads it.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        client = NuguClient(NuguClient.Builder(RuntimeEnvironment.getApplication()))
        client.connect()
        waitFor { client.h.status == TransportError.ConnectionStatus.CONNECTED }
    }

    @After
    fun tearDown() {
        client.shutdown()
        gateway.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
    }

    @Test
    fun templateIsRenderedThenUpdatedByItsToken() {
        // test() subscribes at once, which runs the create lambda and installs the bridge before
        // any directive is sent.
        val renderers = Observable.create<RendererInfo> { client.displayUpdateManager!!.renderer = DisplayRendererBridge(it) }.test()

        gateway.sendDirectives(
            """{"header":{"namespace":"Display","name":"FullText1","messageId":"m1","dialogRequestId":"d1"},""" +
                """"payload":{"playServiceId":"weather","token":"tk","duration":"SHORT","title":{"text":"sunny"}}}"""
        )
        waitFor { renderers.values().isNotEmpty() }
        // single() also fails if more than one RendererInfo arrived for the one directive.
        val render = renderers.values().single() as RendererInfo.Render
        assertEquals("m1", render.templateId)
        assertEquals("d1", render.dialogRequestId)
        assertEquals("FullText1", render.templateType)
        assertEquals("tk", render.token)
        assertTrue(render.typeAddedTemplateContent.contains("\"type\":\"Display.FullText1\""))

        gateway.sendDirectives(
            """{"header":{"namespace":"Display","name":"Update","messageId":"m2","dialogRequestId":"d2"},""" +
                """"payload":{"playServiceId":"weather","token":"tk","title":{"text":"rain"}}}"""
        )
        waitFor { renderers.values().size == 2 }
        // The Update keeps templateId m1, the id of the rendered template matched by token tk, not
        // its own message id m2.
        val update = renderers.values()[1] as RendererInfo.Update
        assertEquals("m1", update.templateId)
        assertTrue(update.templateContent.contains("rain"))
    }

    @Test
    fun updateForATokenNotShownFails() {
        // The renderer is installed here too, even though no template with token none is ever
        // shown.
        Observable.create<RendererInfo> { client.displayUpdateManager!!.renderer = DisplayRendererBridge(it) }.test()
        val failed = mutableListOf<String>()
        // Only B records anything: c, q and z ignore their directive, and the test expects exactly
        // m3 to reach B.
        client.sequencer.addListener(object : ie.g_2.a_2 {
            override fun c(directive: com.skt.nugu.sdk.core.interfaces.message.Directive) = Unit
            override fun q(directive: com.skt.nugu.sdk.core.interfaces.message.Directive) = Unit
            override fun z(directive: com.skt.nugu.sdk.core.interfaces.message.Directive) = Unit
            override fun B(directive: com.skt.nugu.sdk.core.interfaces.message.Directive, description: String) {
                failed.add(directive.messageId)
            }
        })

        gateway.sendDirectives(
            """{"header":{"namespace":"Display","name":"Update","messageId":"m3","dialogRequestId":"d3"},""" +
                """"payload":{"playServiceId":"weather","token":"none"}}"""
        )
        waitFor { failed == listOf("m3") }
    }

    /**
     * Polls every 20 ms for up to 30 s. On timeout the failure includes everything the gateway
     * printed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            Thread.sleep(20)
        }
    }
}
