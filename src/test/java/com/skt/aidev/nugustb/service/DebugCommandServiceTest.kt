package com.skt.aidev.nugustb.service

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.skt.aidev.gatt.service.BtGattService
import com.skt.aidev.nugustb.application.NuguApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.json.JSONObject
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** `nugu://command/TSC/3` switches the target server, tells the TV app and the updater; other input changes nothing. */
@RunWith(RobolectricTestRunner::class)
class DebugCommandServiceTest {
    /**
     * Undoes the computation scheduler handler that the server-change test installs.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    @Test
    fun serverChangeCommandStoresTheServerAndTellsTvAppAndUpdater() {
        // The restart that follows a second later would end the process: its timer is held.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        // Each computation scheduler is a TestScheduler that is never advanced, so the delayed
        // restart never runs.
        val app = runCommands("nugu://command/TSC/3")

        // TSC/3 stores 3 as the target server.
        assertEquals(3, app.appComponent.clockProvider.get().targetServer)
        val toTv = shadowOf(app).broadcastIntents.last { it.action == "FUNC_BROADCAST_TO_BTV" }
        // The broadcast's param is JSON; its value.extras holds the server type sent to the TV
        // app.
        val extras = JSONObject(toTv.getStringExtra("param")!!).getJSONObject("value").getJSONObject("extras")
        // For target server 3 the TV app is sent server_type "2".
        assertEquals("2", extras.getString("server_type"))
        // The updater is started by package, with the server and a trailing false in its URI.
        val toUpdater = shadowOf(app).allStartedServices.last { it.`package` == "com.skt.aidev.nuguupdater" }
        assertEquals("nuguupdaterservice://command/TSC/3/false", toUpdater.dataString)
    }

    @Test
    fun unknownCommandAndServerChangeWithoutOrWithUnknownServerChangeNothing() {
        // Read before the commands, so the check below compares against whatever the preferences
        // already held.
        val before = (RuntimeEnvironment.getApplication() as NuguApplication).appComponent.clockProvider.get().targetServer
        // An unknown command, TSC with no server and TSC with server 99: none may change the
        // server or contact the TV app or the updater.
        val app = runCommands("nugu://command/XYZ", "nugu://command/TSC", "nugu://command/TSC/99")

        assertEquals(before, app.appComponent.clockProvider.get().targetServer)
        assertTrue(shadowOf(app).broadcastIntents.none { it.action == "FUNC_BROADCAST_TO_BTV" })
        assertTrue(shadowOf(app).allStartedServices.none { it.`package` == "com.skt.aidev.nuguupdater" })
    }

    @Test
    fun memoryRecordCommandWithoutIntervalRecordsAtItsDefault() {
        // SMI then EMI, with no interval segment in either URI.
        val app = runCommands("nugu://command/SMI", "nugu://command/EMI")

        // The first external files dir holds a memdump folder, which must now contain at least one
        // file named nugu_meminfo_ followed by anything.
        assertTrue(File(app.getExternalFilesDirs(null)[0], "memdump").list()!!.any { it.startsWith("nugu_meminfo_") })
    }

    /** Starts the service with each of [uris] in turn, as `am startservice -d` does, and runs the posted commands. */
    private fun runCommands(vararg uris: String): NuguApplication {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        // The service's audio sources bind the app's own GATT service, as Android would.
        val gatt = Robolectric.buildService(BtGattService::class.java).create().get()
        // Any bind to the GATT service now returns that binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, BtGattService::class.java),
            ComponentName(app, BtGattService::class.java), gatt.onBind(null))
        val service = Robolectric.buildService(DebugCommandService::class.java).create()
        for (uri in uris) {
            // Every URI goes in as a new start of the same created service, with start id 1 each
            // time, limited to the app's own package.
            service.withIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(app.packageName)).startCommand(0, 1)
        }
        // One idle at the end runs every command the starts posted.
        shadowOf(Looper.getMainLooper()).idle()
        return app
    }
}
