/*
 * Another app binds the proxy service and registers itself with a listener. Without an auth token
 * the listener gets only NOT_AUTHORIZED_CLIENT. With one it gets "connected", and the delegation
 * controller then holds a session pair. The installDelegator helper and the stubs are also used by
 * VoiceJobsTest.
 */
package com.skt.aidev.nugu.connect

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.IBinder
import android.os.Looper
import app.clipboard.DelegationSession
import com.skt.aidev.nugustb.application.NuguApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import nugu.proxy.NuguProxy
import nugu.proxy.listener.ConnectionListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app binds INuguProxy and registers; refused without a client key, connected with one. */
@RunWith(RobolectricTestRunner::class)
class NuguSessionServiceTest {
    /**
     * Undoes the trampoline scheduler the test installs.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** The registering app's listener. */
    class Listener : ConnectionListener.NuguSessionListenerStub() {
        // Events are kept in arrival order, so a check can compare the whole sequence.
        val events = mutableListOf<String>()
        override fun onConnected(token: IBinder?) { events += "connected" }
        override fun onServiceDisconnected() { events += "disconnected" }
        override fun onError(error: String) { events += error }
    }

    /** The registering app's own delegation session, which the proxy binds on registration. */
    class Delegator : DelegationSession.DelegationSessionStub() {
        /**
         * Accepts every directive and reports an empty status.
         */
        override fun handleDirective(playServiceId: String, directive: String) = true
        override fun getStatus(): String? = ""
    }

    @Test
    fun registrationIsRefusedWithoutClientKeyAndConnectsWithOne() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        // The registering app's delegation service must be installed, since registration binds it.
        installDelegator(app, "com.other.app", Delegator())
        val intent = Intent("com.skt.aidev.nugu.connect.INuguProxy")
        val binder = Robolectric.buildService(NuguSessionService::class.java, intent).create().get().onBind(intent)!!
        val proxy = binder.queryLocalInterface(NuguProxy.NuguProxyStub.DESCRIPTOR) as NuguProxy
        val info = ApplicationInfo().apply { packageName = "com.other.app" }

        val refused = Listener()
        proxy.registerApplication(info, refused)
        // The refusal is checked without idling the looper, so it must already have been delivered
        // during the call.
        assertEquals(listOf("NOT_AUTHORIZED_CLIENT"), refused.events)

        // The token is set on the provider's shared instance, which the second registration then
        // sees.
        app.appComponent.clockProvider.get().authToken = "token-1"
        val accepted = Listener()
        proxy.registerApplication(info, accepted)
        // The connection is reported only after the main looper runs, unlike the refusal above.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("connected"), accepted.events)
        // A session pair exists only once the registering app's delegation service has been bound.
        assertNotNull(app.appComponent.delegationControllerProvider.get().sessionPair)
    }

    companion object {
        /** Installs another app whose service answers the delegation session's action. */
        fun installDelegator(app: NuguApplication, packageName: String, session: IBinder) {
            val action = "com.skt.aidev.nugu.delegate.INuguDelegationSession"
            val component = ComponentName(packageName, "$packageName.DelegationService")
            shadowOf(app.packageManager).addServiceIfNotPresent(component)
            shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(action))
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(action).setComponent(component), component, session)
        }
    }
}
