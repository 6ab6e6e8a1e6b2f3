/*
 * Drives the app's start paths under Robolectric: the application's creation, the launcher
 * activity's permission request and its guide dialog, the boot receiver's delayed start, and
 * NuguService's life against a loopback REST server. Tests that need the service go through
 * startService, which binds the GATT service, makes RxJava's io work run on the calling thread,
 * points the REST address at the local server and waits for init. waitFor polls with the main
 * looper idled, because much of the asserted work is posted there. RxJava hooks set by any test
 * are undone after it by resetRx.
 */
package com.skt.aidev.nugustb.application

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import app.alert.sync3.AuthRepositoryImpl
import app.clientmanager.ClientManagerImpl
import app.connection.c
import app.dialog3.PermissionGuideDialog
import app.events2.BroadcastAction
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.MainActivity
import com.skt.aidev.nugustb.receiver.BootCompletedReceiver
import com.skt.aidev.nugustb.service.NuguService
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import cloud.LoopbackRestServer
import com.skt.aidev.nugustb.setup.data.UserType
import java.io.OutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.util.concurrent.TimeUnit

/** The app's start as Android runs it: the process, the launcher, the permission guide, boot and the service, and the service's forced token refresh. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Read on each use, so every test sees the application Robolectric made for that test.
     */
    private val app: NuguApplication get() = RuntimeEnvironment.getApplication() as NuguApplication

    /**
     * The action the application, the boot path and startService all use to start NuguService; the
     * service test later sends the matching stop action.
     */
    private val startForeground = "nugu.intent.action.startservice.ACTION_START_SERVICE_FOREGROUND"

    /**
     * Undoes the scheduler handlers that the boot test and startService install, so they don't
     * leak into the next test.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun processStartBuildsTheGraphAndStartsTheServiceInTheForeground() {
        assertSame(app, NuguApplication.instance)
        assertNotNull(app.appComponent)
        // A non-null handler shows the application installed its own RxJava error handler while
        // starting.
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // The first queued start is the application's own start of NuguService, carrying the
        // foreground action.
        val started = shadowOf(app).nextStartedService
        assertEquals(NuguService::class.java.name, started.component!!.className)
        assertEquals(startForeground, started.action)
    }

    @Test
    fun launcherAsksForTheMicrophoneThenStartsTheServiceAndCloses() {
        // The application's start already queued a NuguService start, which is cleared so the
        // start checked at the end comes from the activity.
        shadowOf(app).clearStartedServices()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val asked = shadowOf(activity).lastRequestedPermission
        // Request code 0 is what the test hands back below, so the activity matches its own
        // request.
        assertEquals(0, asked.requestCode)
        assertTrue(Manifest.permission.RECORD_AUDIO in asked.requestedPermissions)
        assertFalse(activity.isFinishing)

        // Every requested permission is reported granted; the activity then starts the service and
        // finishes.
        activity.onRequestPermissionsResult(0, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(NuguService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bootStartsTheServiceAfterTwelveSecondsAndPublishesBootComplete() {
        val time = TestScheduler()
        // The computation scheduler becomes this TestScheduler, so the boot delay only elapses
        // when advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        shadowOf(app).clearStartedServices()
        // Collects every action the settings stream emits from here on; the last one is checked
        // after boot.
        val states = app.nuguSettings.observe().test()

        BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // At 11 of the 12 seconds nothing may be started, even after the main looper has run what
        // is queued.
        time.advanceTimeBy(11, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)

        // The twelfth second fires the timer; idling the main looper then runs whatever it posted,
        // so the foreground start and the BOOT_COMPLETE emission are both visible.
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(startForeground, shadowOf(app).nextStartedService.action)
        assertEquals(BroadcastAction.BOOT_COMPLETE, states.values().last())
    }

    @Test
    fun serviceAnnouncesItselfRunsInTheForegroundAndSaysGoodbye() {
        val stopForeground = "nugu.intent.action.startservice.ACTION_STOP_SERVICE_FOREGROUND"
        // The sign-in server on this machine: a new box signs in anonymously.
        val rest = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()
        // Returns once the service's init flag is true or after 10 s, whichever comes first.
        val controller = startService(rest)
        val service = controller.get()
        // init, setup, the client, post-init and the sign-in ran to their end
        assertTrue((service.serviceInitModel.clientManager as ClientManagerImpl).initialized)
        assertEquals(true, service.serviceInitModel.initServiceMustCallOnce.value)
        assertEquals(UserType.ANONYMOUS.code, service.serviceInitModel.preferenceManager.userType)
        // The server and the process-wide address property are dropped here, once the sign-in has
        // been checked, so later tests don't reach this server.
        rest.shutdown()
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
        // Every broadcast sent since the test began, in order; the connect-service start must be
        // among them.
        val sent = shadowOf(app).broadcastIntents.map { it.action }
        assertTrue("com.skt.aidev.nugu.connect.ACTION_START_CONNECT_SERVICE" in sent)

        // The controller's intent is still the foreground start from startService; flags 0, start
        // id 1.
        controller.startCommand(0, 1)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // The service posts its foreground notification under id 100.
        assertEquals(100, shadowOf(service).lastForegroundNotificationId)

        // withIntent swaps the intent for the stop action; start id 2 follows the earlier 1.
        controller.withIntent(Intent(stopForeground)).startCommand(0, 2)
        assertTrue(shadowOf(service).isForegroundStopped)

        // Destroying the service sends the stop of the connect service as its very last broadcast.
        controller.destroy()
        assertEquals("com.skt.aidev.nugu.connect.ACTION_STOP_CONNECT_SERVICE",
            shadowOf(app).broadcastIntents.last().action)
    }

    @Test
    fun storedCredentialsAreRefreshedWhenTheirForcedRefreshIsDue() {
        val rest = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()
        val controller = startService(rest)
        val auth = controller.get().serviceInitModel.getAuthManager() as AuthRepositoryImpl
        // The stored credentials' observer stays subscribed through a collection.
        System.gc()
        // A forced refresh runs only while the app is idle and online, as after its start has settled.
        val session = controller.get().serviceInitModel.connectionHandler
        // Waits up to 10 s until both the idle checker and the internet subject report true.
        waitFor { session.idleChecker.isIdle() && session.internetAvailableSubject.isInternetAvailable() }
        // Issued 3500 s ago for an hour: the forced refresh, 100 s before expiry, is due at once. Stored
        // on a worker thread, as the login callbacks store theirs: the change reaches its observer on
        // the main thread once the in-memory copy is written.
        Thread { AuthRepositoryImpl.storeCredentials(auth, c("old", "", 3600L, System.currentTimeMillis() - 3_500_000L, "Bearer", null)) }
            .apply { start(); join() }
        // waitFor idles the main looper between checks, which is where the stored credentials'
        // observer runs and starts the refresh.
        waitFor { auth.getAuthorization() != "Bearer old" }
        assertNotEquals("Bearer old", auth.getAuthorization())
        assertNotNull(auth.getAuthorization())
        // The service is destroyed before the server stops, so its shutdown traffic still has
        // somewhere to go.
        controller.destroy()
        rest.shutdown()
        System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
    }

    /** NuguService started against the REST stand-in [rest], once its init has run to its end. */
    private fun startService(rest: LoopbackRestServer): ServiceController<NuguService> {
        // Robolectric hands a bound connection nothing unless told: the kids remote's GATT service
        // binds as on a device.
        val gatt = Intent(app, BtGattService::class.java)
        // Any bindService with this intent now gets the binder of a real, created BtGattService.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(gatt, gatt.component,
            Robolectric.buildService(BtGattService::class.java, gatt).create().get().onBind(gatt))
        // With trampoline, io work runs on the thread that schedules it, so init and sign-in
        // follow each other without a real io pool; resetRx undoes this after the test.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Set before the service is created, so the REST address is in place when init reads it.
        System.setProperty(LoopbackRestServer.ADDRESS_SETTING, rest.address)
        val controller = Robolectric.buildService(NuguService::class.java, Intent(startForeground)).create()
        // The flag turns true once init has run to its end; on a 10 s timeout the caller's own
        // assertions report the failure.
        waitFor { controller.get().serviceInitModel.initServiceMustCallOnce.value == true }
        return controller
    }

    /**
     * Polls the condition for up to 10 s, every 50 ms, and returns quietly on timeout so the
     * caller's assertion says what failed.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // One idle before the first check, so work already posted to the main looper can make the
        // condition true with no sleep at all.
        shadowOf(Looper.getMainLooper()).idle()
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun deniedMicrophoneShowsTheGuideWhichOpensTheAppSettingsOrEndsTheApp() {
        // Each call builds a fresh MainActivity, reports every permission denied and idles the
        // main looper so the guide dialog's fragment is added before it is looked up by tag.
        fun guideAfterDenial(): Pair<MainActivity, PermissionGuideDialog> {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val asked = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(0, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            shadowOf(Looper.getMainLooper()).idle()
            val guide = activity.supportFragmentManager.findFragmentByTag("PermissionGuideDialogFragment")
            return activity to guide as PermissionGuideDialog
        }

        val (activity, guide) = guideAfterDenial()
        // The settings button opens the app's details page, with a package: URI of this app, and
        // finishes the activity.
        guide.settingButton!!.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        assertTrue(activity.isFinishing)

        // A second activity, so the cancel path starts from a guide that no click has touched.
        val (other, otherGuide) = guideAfterDenial()
        // Cancelling the dialog, like the back key, ends the activity once the main looper has
        // run.
        otherGuide.dialog!!.cancel()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(other.isFinishing)
    }
}
