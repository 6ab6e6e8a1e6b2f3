/*
 * Queries the app's auth content provider through the content resolver and checks the one row it
 * returns, type then tid. The class-level setup starts a loopback REST server and sets its address
 * before any test runs, so the sign-in that a NOT_AUTHORIZED query starts has a server to talk to.
 * The test seeds the preferences, queries once, polls until the user type changes, then queries
 * again.
 */
package com.skt.aidev.nugustb.business.auth

import android.os.Looper
import cloud.LoopbackRestServer
import com.skt.aidev.nugustb.application.NuguApplication
import com.skt.aidev.nugustb.setup.data.UserType
import com.skt.nugu.sdk.platform.android.login.auth.NuguOAuth
import java.io.OutputStream
import java.io.PrintStream
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app's query of content://com.skt.aidev.nugustb/auth answers type and tid; unauthorized starts authorization. */
@RunWith(RobolectricTestRunner::class)
class NuguProviderTest {
    companion object {
        /**
         * Shared by every test in the class; started once in startServer and stopped once in
         * stopServer.
         */
        private lateinit var server: LoopbackRestServer

        /** The REST stand-in, in place before the app starts its OAuth client. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port, and its output goes to a stream that
            // discards everything.
            server = LoopbackRestServer(0, out = PrintStream(OutputStream.nullOutputStream())).start()
            System.setProperty(LoopbackRestServer.ADDRESS_SETTING, server.address)
            NuguOAuth.i = null
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The server is shut down and the property cleared, so later test classes don't reach
            // this server.
            server.shutdown()
            System.clearProperty(LoopbackRestServer.ADDRESS_SETTING)
            NuguOAuth.i = null
        }
    }

    @Test
    fun queryAnswersTypeAndTidAndAnUnauthorizedQuerySignsIn() {
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        // clockProvider supplies the preferences object the provider reads from.
        val prefs = app.appComponent.clockProvider.get()
        prefs.nuguTid = "tid-7"
        // The NOT_AUTHORIZED code makes the query below also start a sign-in.
        prefs.userType = UserType.NOT_AUTHORIZED.code

        // The row holds what the preferences hold once the sign-in has started: it may already have ended.
        assertEquals("tid-7", query(app)[1])
        // Polls for up to 10 s, every 10 ms, idling the main looper, until the user type is no
        // longer NOT_AUTHORIZED.
        val end = System.currentTimeMillis() + 10_000
        while (prefs.userType == UserType.NOT_AUTHORIZED.code && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // After the sign-in the row reports the type as the word anonymous, while the tid stays
        // tid-7.
        assertEquals(listOf("anonymous", "tid-7"), query(app))
    }

    /**
     * Returns the row's type and tid columns, in that order, after checking that the cursor holds
     * exactly one row; use closes the cursor.
     */
    private fun query(app: NuguApplication): List<String> =
        app.contentResolver.query(NuguProvider.authUri, null, null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            // getColumnIndexOrThrow fails the test if either column is missing, rather than
            // reading index -1.
            listOf(it.getString(it.getColumnIndexOrThrow("type")), it.getString(it.getColumnIndexOrThrow("tid")))
        }
}
