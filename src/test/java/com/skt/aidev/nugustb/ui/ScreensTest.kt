/*
 * Opens the app's screens under Robolectric and checks what each shows and how it reacts.
 * Result-screen tests go through openDux, which binds the GATT service, builds the NuGu client and
 * launches DuxContainerActivity with a RendererInfo.Render from render, whose templateId is also
 * the tag of the fragment that shows it. The OTP, overlay and hint tests drive OtpSetupActivity
 * and VoiceChromeUIService directly, some against a loopback REST server and a loopback device
 * gateway found through system properties that each test sets and clears. waitFor polls a
 * condition with the main looper idled in between.
 */
package com.skt.aidev.nugustb.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.dialog3.ServiceConfigDialog
import app.lanledex.NuguClient
import app.lanledex.callbacks.reconnect
import app.otp.DisconnectInfoFragment
import cloud.LoopbackRestServer
import devicegateway.LoopbackGateway
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import app.webview.TemplateJavascriptBridge
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.nugusdk.display.model.RendererInfo
import com.skt.aidev.nugustb.service.NuguService
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import com.skt.aidev.nugustb.setup.OtpSetupActivity
import com.skt.aidev.nugustb.setup.data.OtpState
import com.skt.aidev.nugustb.ui.dux.DuxContainerActivity
import com.skt.aidev.nugustb.ui.voicechrome.VoiceChromeUIService
import app.callback.ChipsModel
import chips.Chip
import display.update.DisplayType
import app.dialog.ConnectionState
import app.events2.RenderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import search.SearchFragment

/** The screens as Android opens them: result screens, search, OTP linking, the voice overlay, its utterance hints. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * Read on each use, so every test gets the application of its own run.
     */
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication

    /**
     * Builds a render with a 7000 ms display duration and a full-text template type unless told
     * otherwise; content is passed in two of its positions, and metadataKey picks the kind of
     * result screen.
     */
    private fun render(templateId: String, metadataKey: String?, content: String, duration: Long = 7000L, templateType: String = "Display.FullText1") = RendererInfo.Render(
        templateId, templateType, content, "dialog-1", DisplayType.INFORMATION, content, duration,
        "nugu.builtin.weather", metadataKey, false, false, token = null, parentTemplateId = null
    )

    /** The result screen opens after the service has built the client, as the renderer bridge starts it. */
    private fun openDux(info: RendererInfo.Render): DuxContainerActivity {
        // The GATT bind has to be in place before the client is built, since building it binds
        // that service.
        bindGatt()
        // Building the client first stands in for the service, which has it ready before any
        // result screen opens.
        app.appComponent.nuguClientProvider.get()
        val intent = DuxContainerActivity.createIntent(app, info)
        val activity = Robolectric.buildActivity(DuxContainerActivity::class.java, intent).setup().get()
        // Runs the fragment transactions and page setup that the activity posted.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Robolectric hands a bound connection nothing unless told: the kids remote's GATT service binds as on a device when the client is built. */
    private fun bindGatt() {
        val gatt = Intent(app, BtGattService::class.java)
        // The binder comes from a real, created BtGattService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gatt, gatt.component,
            Robolectric.buildService(BtGattService::class.java, gatt).create().get().onBind(gatt))
    }

    @Test
    fun resultScreenShowsTheTemplateInItsWebFragment() {
        val activity = openDux(render("template-1", null, """{"playServiceId":"nugu.builtin.weather"}"""))
        // The fragment is found under its templateId, the tag it was added with.
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-1")
        assertTrue(fragment is app.webview.DuxFragment)
        // The page talks to the app through its JavaScript bridge; the page stays hidden until it has loaded.
        val webView = fragment!!.requireView() as WebView
        assertTrue(shadowOf(webView).getJavascriptInterface("Android") is TemplateJavascriptBridge)
        assertEquals(View.INVISIBLE, webView.visibility)
        // The page's call once it has loaded is reported as the template's page load, not as its clearing.
        val events = app.appComponent.clientManagerProvider.get().observeDisplayEvents().test()
        (shadowOf(webView).getJavascriptInterface("Android") as TemplateJavascriptBridge).onPageLoaded()
        // Exactly one event, a page-loaded state; on failure the message lists every event seen.
        assertTrue(events.values().toString(), events.values().single() is RenderState.RenderPagedLoaded)
    }

    /** A call template's profile images are fetched with the app's request headers from the API server, and from no other host. */
    @Test
    fun callTemplateProfileImagesGetTheRequestHeadersOnlyFromTheApiServer() {
        // Written by the server thread and read by the test thread, hence a thread-safe list.
        val requests = CopyOnWriteArrayList<String>()
        val server = ServerSocket(0)
        // Accepts one connection at a time, records its request line and headers up to the blank
        // line, and answers with an empty 200 PNG; the loop ends when accept fails after
        // server.close().
        thread {
            while (true) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                socket.use {
                    val reader = it.getInputStream().bufferedReader()
                    requests += generateSequence { reader.readLine()?.takeIf(String::isNotEmpty) }.joinToString("\n")
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
        }
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, "http://127.0.0.1:${server.localPort}")
        try {
            val activity = openDux(render("template-6", null, "{}", templateType = "Display.Call1"))
            val webView = activity.supportFragmentManager.findFragmentByTag("template-6")!!.requireView() as WebView
            val client = shadowOf(webView).webViewClient
            // localhost on the same port is a different host string, so the client leaves that
            // request alone and returns null.
            assertNull(client.shouldInterceptRequest(webView, "http://localhost:${server.localPort}/call/profile/1"))
            assertNotNull(client.shouldInterceptRequest(webView, "http://127.0.0.1:${server.localPort}/call/profile/2"))
            // The app's own token request may reach the same server meanwhile; only the profile images count here.
            val profiles = requests.filter { it.contains("/call/profile/") }
            // Exactly one profile request reached the server, and it was the one for profile 2.
            assertEquals(listOf("GET /call/profile/2 HTTP/1.1"), profiles.map { it.lines().first() })
            // That request carried the header os-type-code: MBL_AND; the message shows the whole
            // request if it didn't.
            assertTrue(profiles.single(), profiles.single().contains("os-type-code: MBL_AND"))
        } finally {
            server.close()
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
        }
    }

    @Test
    fun resultLayerClosesOnItsTimerWhileTheDialogIsIdle() {
        // A 300 ms duration makes the timer run out soon after the screen opens.
        val activity = openDux(render("template-5", null, """{"playServiceId":"nugu.builtin.weather"}""", duration = 300L))
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-5") as app.webview.DuxFragment
        // The layer clears its template through the result screen's own Clear intent, from the timer's thread.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // The fragment marks that it closed through the timeout.
        assertTrue(fragment.isTimeout)
        val clear = shadowOf(app).nextStartedActivity
        // The start is of DuxContainerActivity itself, which carries the Clear intent.
        assertEquals(DuxContainerActivity::class.java.name, clear.component!!.className)
    }

    @Test
    fun searchResultsOpenInTheResultScreen() {
        // With metadataKey btv_search the result screen shows a SearchFragment rather than a web
        // fragment.
        val activity = openDux(render("template-2", "btv_search", """{"playServiceId":"btv.search","title":{"text":{"text":"movies"}}}"""))
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-2")
        assertTrue(fragment is SearchFragment)
        // The results list is visible once the screen has opened.
        assertEquals(View.VISIBLE, fragment!!.requireView().findViewById<View>(R.id.recycler_view)!!.visibility)
    }

    @Test
    fun otpSetupOpensTheDisconnectPageForALinkedDevice() {
        // The nugu_disconnect deep link opens the page for unlinking a device.
        val intent = Intent(app, OtpSetupActivity::class.java).setData(Uri.parse("nugustb://open_page/nugu_disconnect"))
        val activity = Robolectric.buildActivity(OtpSetupActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The page sits in the activity's main_frame container.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_frame)
        assertTrue(fragment is DisconnectInfoFragment)
        assertEquals(View.VISIBLE, fragment!!.requireView().findViewById<View>(R.id.start_disconnection)!!.visibility)
    }

    @Test
    fun otpConnectPageShowsTheIssuedNumberAndTheTimeLeftUnderIt() {
        // The OTP page needs a number from the REST server, so the server and its address are set
        // before the activity starts.
        val rest = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        try {
            NuguOAuth.i = null
            val activity = Robolectric.buildActivity(OtpSetupActivity::class.java, Intent(app, OtpSetupActivity::class.java)).setup().get()
            // Moving the state to CONNECT_PROCESS is what shows the connect page and asks for a
            // number.
            activity.setupViewModel.otpState = OtpState.CONNECT_PROCESS
            val number = { activity.findViewById<TextView>(R.id.otp_number)?.text?.toString().orEmpty() }
            // Waits up to 10 s for exactly six digits; the assertion repeats the check and shows
            // the text if it fails.
            waitFor { number().matches(Regex("\\d{6}")) }
            assertTrue(number(), number().matches(Regex("\\d{6}")))
            // The format's text up to its first % is escaped and followed by a digit, a colon and
            // two digits, so prefix 2:59 matches while prefix 12:00 does not.
            val timeLeft = Regex(Regex.escape(app.getString(R.string.certification_time_format).substringBefore('%')) + "\\d:\\d{2}")
            assertTrue(activity.findViewById<TextView>(R.id.otp_status)!!.text.matches(timeLeft))
        } finally {
            // Runs even when an assertion fails, so neither the server nor the address outlives
            // this test.
            rest.shutdown()
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
        }
    }

    /** The overlay, started by the dialog's EXPECTING (with the starter's extras), shows it at once. */
    @Test
    fun voiceOverlayShowsTheListeningState() {
        // The EXPECTING state is set before the service exists, so the service must show it as it
        // starts.
        app.appComponent.dialogUxStateSubjectProvider.get().onUxStateChanged(ConnectionState.EXPECTING, false, null, false)
        val start = Intent(app, VoiceChromeUIService::class.java).putExtra("dialog_mode", false).putExtra("session_activated", false)
        // Created and given a start command with the starter's extras, as the dialog would start
        // it.
        val service = Robolectric.buildService(VoiceChromeUIService::class.java, start).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        val binding = service.binding!!
        // Applies pending data-binding changes now, rather than on the next frame.
        binding.executePendingBindings()
        assertEquals(app.getString(R.string.voice_chrome_listening), binding.titleText.text.toString())
    }

    /** A spoken answer's chips, the nudge first and at most three in all. */
    @Test
    fun voiceOverlayShowsUpToThreeChipsOfTheSpokenAnswer() {
        val service = Robolectric.buildService(VoiceChromeUIService::class.java).create().get()
        // Three general chips followed by one nudge: the nudge comes last in the input.
        val chips = listOf("g1", "g2", "g3").map { Chip(Chip.ChipType.GENERAL, it) } + Chip(Chip.ChipType.NUDGE, "n1")
        // The chips arrive with a SPEAKING state, aimed at the speaking target.
        app.appComponent.dialogUxStateSubjectProvider.get().onUxStateChanged(ConnectionState.SPEAKING, false,
            ChipsModel.ChipsPayload(ChipsModel.ChipsPayload.PayloadTarget.SPEAKING, chips), false)
        shadowOf(Looper.getMainLooper()).idle()
        service.binding!!.executePendingBindings()
        // The text of every child in the utterance row, empty ones included.
        val shown = service.binding!!.utteranceLayout.let { layout -> (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text.toString() } }
        assertEquals("n1", shown.first())
        // With four chips sent and three non-empty texts shown, n1 first, at least one general
        // chip is dropped.
        assertEquals(3, shown.count { it.isNotEmpty() })
    }

    @Test
    fun blueKeyOnSearchResultsOpensTheServiceConfigDialogAndCloseDismissesIt() {
        val activity = openDux(render("template-3", "btv_search", """{"playServiceId":"btv.search"}"""))
        // The blue programme key on a search result screen opens the service settings dialog.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PROG_BLUE))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("ServiceConfigDialogFragment") as ServiceConfigDialog
        // The close button must remove the dialog's fragment, not just hide it.
        dialog.closeButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ServiceConfigDialogFragment"))
    }

    @Test
    fun dpadAtTheSearchListsEndsKeepsTheFocusInTheList() {
        // Three list items with tokens t1 to t3 and titles item 1 to item 3.
        val items = (1..3).joinToString(",") { """{"token":"t$it","category":"vod","title":{"text":"item $it"}}""" }
        val activity = openDux(render("template-4", "btv_search", """{"playServiceId":"btv.search","listItems":[$items]}"""))
        val fragment = activity.supportFragmentManager.findFragmentByTag("template-4") as SearchFragment
        val list = fragment.binding!!.recyclerView
        // Waits for the list to lay out its first children.
        waitFor { list.childCount > 0 }
        // The first item: left is held in the list, right is left to the focus search.
        list.getChildAt(0).requestFocus()
        // The fragment consumes left on the first item, so focus doesn't leave the list.
        assertTrue(fragment.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        // Right is not consumed there, so the system's focus search moves to the next item.
        assertFalse(fragment.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        // The last item: right is held.
        list.scrollToPosition(2)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.requestFocus()
        // Right on the last item is consumed, so focus stays in the list.
        assertTrue(fragment.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
    }

    @Test
    fun voiceOverlayShowsTheScreensUtteranceHintsAndAHintIsSentAsText() {
        val guides = File.createTempFile("guides", ".json")
        // One screen, btv.default, with five hints; the overlay shows three of them.
        guides.writeText("""[{"screenId":"btv.default","utteranceList":["u1","u2","u3","u4","u5"]}]""")
        val rest = LoopbackRestServer(0, guidesFile = guides, out = PrintStream(OutputStream.nullOutputStream())).start()
        val printed = ByteArrayOutputStream()
        // The gateway prints each event it receives to printed, which the test reads back.
        val gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        // Nullable, so the finally block destroys the service only if it was created.
        var nugu: ServiceController<NuguService>? = null
        try {
            // The OAuth client is made once per process: an earlier test's points at no server.
            NuguOAuth.i = null
            // The guides are served to a signed-in device; the hints show while the client is connected.
            val login = app.appComponent.authManagerProvider.get().anonymousOAuthLogin().test()
            // Waits up to 10 s for the anonymous login to finish; the next line fails the test if
            // it hasn't.
            waitFor { runCatching { login.assertComplete() }.isSuccess }
            login.assertComplete()
            // The service builds the client, so the GATT bind must come first.
            bindGatt()
            nugu = Robolectric.buildService(NuguService::class.java).create()
            val clientManager = app.appComponent.clientManagerProvider.get()
            // false is passed as the reconnect flag; the wait below ends when the client reports
            // the mic is not muted.
            clientManager.reconnect(false)
            waitFor { !clientManager.isMicMuted() }

            // Nothing cached: the overlay fetches the screen's guides, caches them and shows three.
            val service = Robolectric.buildService(VoiceChromeUIService::class.java).create().get()
            // The first hint slot, read after the fetch has filled it.
            val first = service.binding!!.utteranceLayout.getChildAt(0) as TextView
            // Bindings are applied on every check, since the hints arrive asynchronously from the
            // guides fetch.
            waitFor { service.binding!!.executePendingBindings(); first.text.isNotEmpty() }
            // Whichever three are picked, the first must be one of the five served.
            assertTrue(first.text.toString() in listOf("u1", "u2", "u3", "u4", "u5"))

            // Clicking a hint sends it to the gateway as a Text.TextInput event.
            first.performClick()
            waitFor { printed.toString().contains("event Text.TextInput") }
            // The printed event carries the clicked hint as its text field; on failure the message
            // shows everything printed.
            assertTrue(printed.toString(), printed.toString().contains("\"text\":\"${first.text}\""))
        } finally {
            // The service, both servers and both properties are released even if an assertion
            // failed.
            nugu?.destroy()
            rest.shutdown()
            gateway.shutdown()
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
            System.clearProperty(NuguClient.GATEWAY_SETTING)
        }
    }

    /**
     * Polls for up to 10 s: the condition is checked first and, while it is false, the main looper
     * is idled and the thread sleeps 20 ms; on timeout it returns and the caller's assertion
     * reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
