/*
 * Runs a call session end to end under Robolectric against a loopback HTTP server that serves the
 * call config and a device token: it connects, dials a phone number, and follows the emitted call
 * states until the call connects and then returns to idle. State changes are pushed from the
 * session's event stream onto a blocking queue. The helper that reads the queue also advances the
 * main looper, where the SDK's HTTP replies and delayed reports are delivered. The SDK singletons
 * are cleared before and after the test so no instance carries over between runs.
 */
package app.call2

import android.net.Uri
import android.os.Looper
import app.audio3.AudioController
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.service.nugu.NUGUCallSDKManager
import com.skt.nugu.devicecommon.config.NuguReleaseManager
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The call session registers the SIP account and places a call to a phone number through the SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CallManager2Test {

    /** The call API server on loopback: it hands out the call config and a device token. */
    private val apiServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The context matches by path prefix, so any request under this path gets the same fixed
        // JSON body whatever its method or query.
        createContext("/call/repository/data") { exchange ->
            val body = ("{\"data\":{\"videoCodec\":[],\"voiceCodec\":[\"opus\"],\"supplementary\":[],\"dtls\":false," +
                "\"networkPolicy\":{\"VoiceQoS\":0,\"timeoutFirst\":30,\"timeoutSecond\":30}}," +
                "\"rtpUrl\":[],\"ncbUrl\":\"\",\"deviceToken\":\"token0001\"}").toByteArray()
            // The content length is the byte array's size, so the header matches exactly what is
            // written on the next line.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // Started in the field initializer, so the free port chosen by binding to port 0 is known
        // before authInfo builds its URL.
        start()
    }

    private val authInfo = object : CallInfoProvider {
        override fun getDeviceId() = "device0001"
        override fun getMdn() = "group0001"
        override fun getSessionId() = "http://127.0.0.1:${apiServer.address.port}"
        override fun getHeaders() = HashMap<String, String>()
        override fun getPeerNumber() = "1.0"
    }

    /**
     * A dynamic proxy implements the AudioController interface: methods returning primitive int
     * give 0 and every other call returns null.
     */
    private val audio = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AudioController::class.java)) { _, m, _ ->
        if (m.returnType == Int::class.javaPrimitiveType) 0 else null
    } as AudioController

    /** The SDK and its call manager are process singletons: each test here starts from none. */
    @Before
    @After
    fun clearSdk() {
        // Reflection nulls each class's private static sInstance field, so whatever creates these
        // singletons next gets a fresh instance rather than the previous test's.
        for (type in listOf(NUGUCallSDKManager::class.java, CallManager::class.java)) {
            type.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
    }

    @Test
    fun callToPhoneNumberConnectsAndEnds() {
        val client = NuguCallManager(RuntimeEnvironment.getApplication(), NuguReleaseManager(NuguReleaseManager.ReleaseMode.DEV))
        val session = CallManager2(authInfo, client, audio)
        val states = LinkedBlockingQueue<CallStateModel>()
        // Every emitted state is queued in order; next() pulls them one at a time.
        session.observeEvents().subscribe { states.add(it) }

        val connect = session.connect().test()
        // Runs the tasks queued on the main looper so connect can progress before the test waits
        // for it to complete.
        shadowOf(Looper.getMainLooper()).idle()
        connect.awaitDone(10, TimeUnit.SECONDS).assertComplete()

        session.dialCall(
            Uri.parse("sip://device0001@sip.localhost"), Uri.parse("sip://01012345678@ims.example"),
            "0212345678", "home", NumberType.MDN, "tx1", null
        ).subscribe()

        // The first state after dialing must be DIALING; any other first state fails here.
        assertEquals(CallState.DIALING, next(states)?.callState)
        var state = next(states)
        // Intermediate states are skipped until CONNECTED; a null from next() means no state came
        // within its budget, and the assertion below then fails on a null session type.
        while (state != null && state.callState != CallState.CONNECTED) state = next(states)
        assertEquals(CallNetworkType.IMS, state?.sessionType)

        // Ending uses the same transaction id, tx1, that was given when dialing.
        session.endSession(CallEndReason.NORMAL_CLOSE, "tx1").subscribe()
        // The loop continues from the CONNECTED state, skipping states until IDLE.
        while (state != null && state.callState != CallState.IDLE) state = next(states)
        assertEquals(CallState.IDLE, state?.callState)
        client.release()
        apiServer.stop(0)
    }

    /** The next state within 10 s, running the main looper (the SDK's HTTP replies and delayed reports) meanwhile. */
    private fun next(states: LinkedBlockingQueue<CallStateModel>): CallStateModel? {
        // Two hundred rounds of 50 ms make up the 10 s budget: each round moves the main looper's
        // clock forward 50 ms and runs what falls due, then waits up to 50 ms of real time for a
        // state.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The return inside the lambda returns from next() itself with the first state found.
            states.poll(50, TimeUnit.MILLISECONDS)?.let { return it }
        }
        return null
    }
}
