/*
 * Runs the real NuguService against a loopback device gateway and a loopback REST server, and
 * reads the servers' shared printed log to see which requests were made. The device-info PUT and
 * the sync state are awaited first. A gateway directive then changes a setting, which is backed up
 * by POST. A local change is finally overwritten by restoring that backup.
 */
package app.stb.devicesync

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.alarm.CallbackRouter
import app.lanledex.NuguClient
import cloud.LoopbackRestServer
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.service.NuguService
import devicegateway.LoopbackGateway
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.ConscryptMode
import state.SyncServerState

/** The device info goes to the settings server at start; a changed setting is backed up there and restored from it. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class DeviceSyncTest {
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication
    private val printed = ByteArrayOutputStream()
    /**
     * Both servers take port 0 and write to the same printed buffer, so waitFor can match their
     * log lines together.
     */
    private val gateway = LoopbackGateway(0, PrintStream(printed, true)).start()
    private val rest = LoopbackRestServer(0, out = PrintStream(printed, true)).start()
    private lateinit var service: ServiceController<NuguService>

    /**
     * Teardown clears the Rx hooks and the two system properties so that a later test does not
     * reuse this test's server addresses.
     */
    @After
    fun stop() {
        service.destroy()
        RxJavaPlugins.reset()
        gateway.shutdown()
        rest.shutdown()
        System.clearProperty(NuguClient.GATEWAY_SETTING)
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    @Test
    fun deviceInfoIsSyncedAndSettingsAreBackedUpAndRestored() {
        // These properties are set before NuguService is built, so the service is started with the
        // loopback addresses in place.
        System.setProperty(NuguClient.GATEWAY_SETTING, "127.0.0.1:${gateway.localPort}")
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        // The GATT service is created directly, and its binder is registered with the shadow so
        // that binding to BtGattService returns it.
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        // The cast to BehaviorSubject lets the test read the latest sync state synchronously.
        val state = app.appComponent.syncServerStateSubjectProvider.get().subject as BehaviorSubject
        // Started as the launcher starts it: the device models follow the started service.
        service = Robolectric.buildService(NuguService::class.java,
            Intent("nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND")).create().startCommand(0, 1)
        // Sync is complete only when the PUT has been answered with 200 and the state subject
        // holds COMPLETE.
        waitFor { "rest PUT /v1/setting/common/device -> 200" in printed.toString() && state.value == SyncServerState.COMPLETE }

        // A DeviceFeature.Set stores the setting and backs the device's settings up.
        gateway.sendDirectives("""{"header":{"namespace":"DeviceFeature","name":"Set","dialogRequestId":"d1"},"payload":{"epd":{"timeoutMilliseconds":7000}}}""")
        waitFor { "rest POST /v1/setting/preferences/user-device -> 200" in printed.toString() }
        val prefs = app.appComponent.preferenceManagerProvider.get()
        // The timeout is changed to 5000 locally, so the assert below can pass only if the restore
        // writes the backed-up 7000.
        prefs.epdTimeoutInMillis = 5000L

        // The restore that a device authorization runs: the backup read back is applied to the preferences.
        val sync = app.appComponent.deviceFeatureSyncProvider.get()
        // The backup is read from the REST server through the app's own preference API, and the
        // call blocks until it arrives.
        val backup = sync.habilisClient.settingPreferenceApi.service.getPreference().blockingGet()
        (CallbackRouter(sync, 7).apply(backup) as Completable).blockingAwait()
        assertEquals(7000L, prefs.epdTimeoutInMillis)
    }

    /**
     * Polls for up to 20 s. Each round runs the main looper's pending work and sleeps 20 ms for
     * the background threads. On timeout, the error message carries everything printed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out; printed:\n$printed")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
