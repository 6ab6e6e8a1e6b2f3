/*
 * Drives NUGUCallSDKManager through a SIP account's life cycle. A reflective proxy records the
 * name of each callback the manager calls, and the singleton is rebuilt around that proxy. The
 * test then creates, registers and unregisters an account, and after each of the last two steps it
 * asserts the next callback name to arrive.
 */
package com.skt.nrtc.service.nugu

import com.skt.nrtc.manager.NUGUCallCommand
import com.skt.nrtc.manager.common.ServerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The SDK manager sets up the SIP account, registers it with the registrar and unregisters it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NUGUCallSDKManagerTest {

    @Test
    fun accountRegistersAndUnregisters() {
        // A blocking queue lets the test wait, with a timeout, for callback names in the order
        // they arrive.
        val feedback = LinkedBlockingQueue<String>()
        // Every interface method except the three Object methods is recorded by name and answers
        // null. Those three get fixed answers so they never show up in the feedback.
        val app = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(INUGUSDKToAPPCallBack::class.java)) { _, m, _ ->
            when (m.name) {
                "hashCode" -> 0
                "equals" -> false
                "toString" -> "app"
                else -> { feedback.add(m.name); null }
            }
        } as INUGUSDKToAPPCallBack
        // The manager is one per process: a service that an earlier test ran made it with its own callback.
        NUGUCallSDKManager::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val sdk = NUGUCallSDKManager.getInstance(RuntimeEnvironment.getApplication(), app, null)

        val accountUUID = sdk.createAccount(NUGUCallCommand.CreateAccount().apply {
            serviceServerType = ServerType.LOCAL
            deviceType = NUGUCallCommand.Type.Device.STB
        })
        assertNotNull(accountUUID)
        assertTrue(sdk.register(NUGUCallCommand.Register().apply {
            this.accountUUID = accountUUID
            callAPIServerURL = "http://127.0.0.1:9/"
            myDID = "device0001"
            myGID = "group0001"
            myDomain = "sip.localhost"
        }))
        // poll gives null after 10 s, so a missing first callback, or a different one, fails the
        // assertion instead of hanging the test.
        assertEquals("onRegistered", feedback.poll(10, TimeUnit.SECONDS))

        assertTrue(sdk.unRegister(NUGUCallCommand.UnRegister().apply { this.accountUUID = accountUUID }))
        // The queue is already drained by the earlier poll, so this checks that the next callback
        // after the unregister call is onUnRegistered.
        assertEquals("onUnRegistered", feedback.poll(10, TimeUnit.SECONDS))
    }
}
