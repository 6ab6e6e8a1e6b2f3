/*
 * Checks two connection paths. Binding the app-session service returns a binder with the expected
 * interface descriptor. The delegation controller hands a directive to a fake delegator app's
 * bound service and reads its status to decide whether a dialog is active. The fake app is
 * installed in the package manager and answers binds with its own stub.
 */
package com.skt.aidev.nugu.connect

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.os.Looper
import app.clipboard.DelegationSession
import com.skt.aidev.nugu.proxy.NuguAppConnectService
import com.skt.aidev.nugustb.application.NuguApplication
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Other apps bind INuguAppSession; the delegation controller hands a directive to a delegator app's
 * service.
 */
@RunWith(RobolectricTestRunner::class)
class DelegationConnectTest {
    /**
     * Resets the trampoline io scheduler that the test installs, so it does not leak into other
     * tests.
     */
    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** A delegator app's session, recording the directives it is handed. */
    class Delegator : DelegationSession.DelegationSessionStub() {
        val directives = mutableListOf<String>()
        // Records each directive as "playServiceId directive" and always reports that it was
        // handled.
        override fun handleDirective(playServiceId: String, directive: String): Boolean {
            directives += "$playServiceId $directive"
            return true
        }
        // This status is what the final check expects the controller to read as an active dialog.
        override fun getStatus(): String? = """{"data":{"is_dialog":true}}"""
    }

    @Test
    fun appSessionBindsAndADirectiveReachesTheDelegator() {
        val appSessionIntent = Intent("com.skt.aidev.nugu.connect.INuguAppSession")
        val appSession = Robolectric.buildService(NuguAppConnectService::class.java, appSessionIntent).create().get()
            .onBind(appSessionIntent)!!
        assertEquals("com.skt.aidev.nugu.connect.INuguAppSession", appSession.interfaceDescriptor)

        // Set after the bind, so from here on the controller's io work runs synchronously.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication() as NuguApplication
        val delegator = Delegator()
        installDelegator(app, "com.delegator", delegator)
        val controller = app.appComponent.delegationControllerProvider.get()
        // The arguments are the package, the play service id and the directive; the delegator
        // records "ps.id {"k":1}".
        controller.handleDirective("com.delegator", "ps.id", """{"k":1}""")
        // Lets the bind result and any work posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("""ps.id {"k":1}"""), delegator.directives)
        assertEquals(true, controller.isDialogActive())
    }

    /** Installs another app whose service answers the delegation session's action. */
    private fun installDelegator(app: NuguApplication, packageName: String, session: IBinder) {
        val action = "com.skt.aidev.nugu.delegate.INuguDelegationSession"
        val component = ComponentName(packageName, "$packageName.DelegationService")
        // The component is registered, given a filter for the action, and mapped so that binding
        // that action returns the given binder.
        shadowOf(app.packageManager).addServiceIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForService(component, IntentFilter(action))
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(action).setComponent(component), component, session)
    }
}
