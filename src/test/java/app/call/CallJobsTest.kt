package app.call

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.R
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.NuguService
import com.skt.nrtc.manager.CallManager
import com.skt.nrtc.service.common.HTTPSService
import com.skt.nrtc.service.nugu.NUGUCallSDKManager
import com.skt.nugu.agent.nugucall.agent.CallState
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import app.events2.DirectiveEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.Account
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Calls from the gateway's NuguCall directives and the remote's keys, with the running service and the SIP far end. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class CallJobsTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var rest: LoopbackRestServer
    private lateinit var service: ServiceController<NuguService>
    private val calls: CallService get() = app.appComponent.callServiceProvider.get()

    @Before
    fun startService() {
        // The SDK and its call manager are process singletons: each test starts from none.
        for (type in listOf(NUGUCallSDKManager::class.java, CallManager::class.java)) {
            type.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        }
        // The call API's address is kept from the first that is given (here: the last test's stand-in).
        HTTPSService.callAPIServerURL = null
        // The ids that linking the account stores: the device id and the user id, the SIP account's group id (the call's "mdn").
        app.appComponent.preferenceManagerProvider.get().apply { deviceId = "device0001"; userId = "group0001" }
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        // The call API (config and SIP token) is served by the REST stand-in.
        rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Started as the app starts it, the service runs its models and takes the keys.
        service = Robolectric.buildService(NuguService::class.java).create().startCommand(0, 1)
        // The gateway's directive stream opens with the first event.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/call mom")).setPackage(app.packageName)
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        waitFor { printed.toString().contains("event Text.TextInput") }
    }

    @After
    fun stop() {
        System.clearProperty(Account.INCOMING_CALLER_SETTING)
        System.clearProperty(Account.INCOMING_DELAY_SETTING)
        // The SIP account and endpoint outlive the service (one per process): released for the next test.
        app.appComponent.callEnvironmentProvider.get().release()
        service.destroy()
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun callOutConnectsThenACallInRingsIsNotifiedAndTheKeysAnswerAndEndIt() {
        // It also sets up and registers the SDK's account (nothing sets it up before), so the far end can call in.
        call()
        System.setProperty(Account.INCOMING_CALLER_SETTING, "\"Mom\" <sip:mom@sip.localhost>")
        waitFor { calls.getCallStatus() == CallState.Incoming }
        gateway.sendDirectives(directive("NotifyCall", "n1", """"callFrom":{"name":"Mom","uri":"mom@sip.localhost"},"callParam":{"inout":"IN_CALL"}"""))
        waitFor { printed.toString().contains("event NuguCall.CallArrived") }
        key(KeyEvent.KEYCODE_CALL)
        waitFor { calls.getCallStatus() == CallState.Established }
        key(KeyEvent.KEYCODE_ENDCALL)
        waitFor { calls.getCallStatus() == CallState.Idle }
    }

    @Test
    fun aCallInWhileACallIsUpIsRefused() = call {
        // The SDK sets the SIP stack up for one call at a time: the stack turns the far end away.
        System.setProperty(Account.INCOMING_DELAY_SETTING, "0")
        System.setProperty(Account.INCOMING_CALLER_SETTING, "\"Mom\" <sip:mom@sip.localhost>")
        waitFor { System.getProperty(Account.INCOMING_CALLER_SETTING) == null }
        // The INVITE comes at once; a second later the call up is still the only one.
        val later = System.nanoTime() + TimeUnit.SECONDS.toNanos(1)
        waitFor { System.nanoTime() > later }
        assertEquals(CallState.Established, calls.getCallStatus())
    }

    @Test
    fun aCallInNobodyAnswersIsDeclinedAfterAMinute() {
        call()
        System.setProperty(Account.INCOMING_CALLER_SETTING, "\"Mom\" <sip:mom@sip.localhost>")
        waitFor { calls.getCallStatus() == CallState.Incoming }
        // The SDK's timer on the main looper, from the call's arrival.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55))
        assertEquals(CallState.Incoming, calls.getCallStatus())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitFor { calls.getCallStatus() == CallState.Idle }
    }

    @Test
    fun aMakeCallWithoutTheCalleeNumberFails() {
        val outcomes = app.appComponent.directiveEventPublisherProvider.get().observe().test()
        gateway.sendDirectives(directive("MakeCall", "m2", """"callFrom":{"domain":"sip.localhost","uri":"group0001@sip.localhost","mdnUri":"01011112222@ims.example"},"callTo":{"name":"Mom"},"callParam":{"inout":"OUT_CALL"}"""))
        waitFor { outcomes.values().any { it is DirectiveEvent.Rejected && it.directive.name == "MakeCall" } }
        assertEquals(CallState.Idle, calls.getCallStatus())
    }

    /** The mic key during a call starts no recognition; a toast says so. */
    @Test
    fun theMicKeyDuringACallIsRefusedWithItsToast() = call {
        // The launcher's permissions: the microphone and drawing over other apps.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowSettings.setCanDrawOverlays(true)
        key(service.get().deviceModel.get().globalKeyEventHandler.device.keyCodes.micKey)
        // The app's toast shows its text in its own layout.
        waitFor { ShadowToast.showedCustomToast(app.getString(R.string.block_asr_on_call), R.id.toast_text) }
        assertFalse(printed.toString().contains("event ASR.Recognize"))
    }

    /** A MakeCall to a phone number connects; the EndCall directive ends it, and the SDK reports the call's end to the call API. */
    private fun call(whileUp: () -> Unit = {}) {
        gateway.sendDirectives(directive("MakeCall", "m1", """"callFrom":{"domain":"sip.localhost","uri":"group0001@sip.localhost","mdnUri":"01011112222@ims.example"},"callTo":{"mdnUri":"010-1234-5678","name":"Mom"},"callParam":{"inout":"OUT_CALL"}"""))
        waitFor { calls.getCallStatus() == CallState.Established }
        whileUp()
        gateway.sendDirectives(directive("EndCall", "e1", ""))
        waitFor { calls.getCallStatus() == CallState.Idle }
        waitFor { printed.toString().contains("/call/stats/") }
    }

    private fun directive(name: String, id: String, payload: String) =
        """{"header":{"namespace":"NuguCall","name":"$name","dialogRequestId":"$id"},"payload":{"playServiceId":"nugu.builtin.call"${if (payload.isEmpty()) "" else ",$payload"}}}"""

    /** The remote's key as the system broadcasts it: its press, then its release. */
    private fun key(code: Int) = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
        app.sendBroadcast(Intent(Intent.ACTION_GLOBAL_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(it, code)))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            // The SDK reports a call's end after a delay on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }
}
