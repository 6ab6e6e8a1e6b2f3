/*
 * Creates the app's main service under Robolectric against a loopback gateway, then pushes
 * directives at it and watches three outputs: the events the gateway prints, the broadcasts the
 * app sends and the activities it starts. Setup answers bind requests for the GATT service with
 * its binder and makes RxJava's io scheduler run work on the calling thread. It then creates the
 * main service and sends one debug text command, so a text request stream is open before any test
 * pushes directives. Teardown undoes the scheduler override and the gateway property. Each wait
 * step idles the main looper, which lets posted broadcasts and activity starts go through.
 */
package app.device

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import app.lanledex.NuguClient
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.DebugCommandService
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit

/** The box's agents as the client registers them, reached by directives from the gateway: TV control, device feature, extension actions. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class ServerDirectivesTest {
    /**
     * Read on each access and cast to the app's Application class; the cast throws if the running
     * application is of any other type.
     */
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    private lateinit var gateway: LoopbackGateway
    private lateinit var service: ServiceController<NuguService>

    @Before
    fun startService() {
        gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        // The GATT service is created so its binder can be returned whenever the app binds to it
        // with this intent.
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        // The trampoline scheduler runs io-scheduled work at once on the subscribing thread
        // instead of on a pool.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Only create() is called here; the main service gets no start command.
        service = Robolectric.buildService(NuguService::class.java).create()
        // The answer to a text request comes down that request's stream.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("nugu://command/RTC/channel up")).setPackage(app.packageName)
        // Starting the debug command service with this command URI sends a text request, and setup
        // waits for its event on the next line.
        Robolectric.buildService(DebugCommandService::class.java, intent).create().startCommand(0, 1)
        waitFor { printed.toString().contains("event Text.TextInput") }
    }

    @After
    fun stop() {
        service.destroy()
        // Removes the io scheduler override so it does not reach later tests.
        RxJavaPlugins.reset()
        gateway.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
    }

    @Test
    fun sendControlIsBroadcastToTheTvAppAndAControlWithoutItsValueFails() {
        // A control with both a type and a value should succeed and be broadcast with the type
        // inside the param extra.
        gateway.sendDirectives("""{"header":{"namespace":"NuguBtv","name":"SendControl","dialogRequestId":"d1"},"payload":{"custom":{"ctl_type":"CHUp","ctl_value":"N/A"}}}""")
        waitFor { printed.toString().contains("event NuguBtv.SendControlSucceeded") }
        waitFor {
            shadowOf(app).broadcastIntents.any {
                it.action == "NUGU_AI_BROADCAST_TO_APP" && it.getStringExtra("param").orEmpty().contains("CHUp")
            }
        }

        // The same directive without ctl_value is expected to fail.
        gateway.sendDirectives("""{"header":{"namespace":"NuguBtv","name":"SendControl","dialogRequestId":"d2"},"payload":{"custom":{"ctl_type":"CHDown"}}}""")
        waitFor { printed.toString().contains("event NuguBtv.SendControlFailed") }
        // The failed control is answered once, and the earlier control's payload isn't run in its place.
        val settled = System.nanoTime() + TimeUnit.SECONDS.toNanos(1)
        // For one second the main looper keeps being idled, so any late duplicate event or
        // broadcast shows up before the counts are taken.
        while (System.nanoTime() < settled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // Splitting on the event name gives one more piece than there are occurrences, hence size
        // - 1.
        assertEquals(1, printed.toString().split("event NuguBtv.SendControlFailed").size - 1)
        assertEquals(1, printed.toString().split("event NuguBtv.SendControlSucceeded").size - 1)
        assertEquals(1, shadowOf(app).broadcastIntents.count { it.getStringExtra("param").orEmpty().contains("CHUp") })
        assertTrue(shadowOf(app).broadcastIntents.none { it.getStringExtra("param").orEmpty().contains("CHDown") })
    }

    @Test
    fun deviceFeatureSetIsStoredAndAnUnknownWakeWordFails() {
        gateway.sendDirectives("""{"header":{"namespace":"DeviceFeature","name":"Set","dialogRequestId":"d1"},"payload":{"epd":{"timeoutMilliseconds":7000}}}""")
        waitFor { printed.toString().contains("event DeviceFeature.SetSucceeded") }
        // The timeout from the directive's epd payload must be stored in the preferences as 7000
        // ms.
        assertEquals(7000L, app.appComponent.preferenceManagerProvider.get().epdTimeoutInMillis)

        // A wake-up name the test treats as unknown must be answered with SetFailed.
        gateway.sendDirectives("""{"header":{"namespace":"DeviceFeature","name":"Set","dialogRequestId":"d2"},"payload":{"wakeup":{"wakeupName":"hello"}}}""")
        waitFor { printed.toString().contains("event DeviceFeature.SetFailed") }
    }

    @Test
    fun extensionActionLaunchesTheAppItNames() {
        val tvApp = ComponentName("com.example.tvapp", "com.example.tvapp.Main")
        // The package manager is given an activity with a MAIN/LAUNCHER filter, so the app id in
        // the directive resolves to a launchable component.
        shadowOf(app.packageManager).addActivityIfNotPresent(tvApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(tvApp,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        gateway.sendDirectives("""{"header":{"namespace":"Extension","name":"Action","dialogRequestId":"d1"},"payload":{"playServiceId":"ext","data":{"action":"Launch.App","appId":"com.example.tvapp","param":{"k":"v"}}}}""")
        var launched: Intent? = null
        waitFor {
            // nextStartedActivity removes what it returns, so each poll drains the queue, and an
            // earlier match is kept when a later poll finds none.
            launched = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component == tvApp } ?: launched
            launched != null
        }
        // The param object from the directive reaches the launched app as a JSON string extra.
        assertEquals("{\"k\":\"v\"}", launched!!.getStringExtra("param"))
    }

    private fun waitFor(condition: () -> Boolean) {
        // Fails after 20 s and includes the gateway printout in the message.
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; gateway printed:\n$printed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
