/*
 * Binds the delegation connect service the way a remote app would, through a binder proxy, and
 * checks that its session reads shared static holders. The status stays empty and directives are
 * refused until a delegator binder is placed in the service holder. After that, the status returns
 * the text held in the clipboard holder.
 */
package com.skt.aidev.nugu.delegate

import android.content.Intent
import app.clipboard.ClipboardHolder
import app.clipboard.DelegationSession
import app.delegation.DelegationServiceHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another app binds NuguDelegationConnectService and talks to its session through the binder. */
@RunWith(RobolectricTestRunner::class)
class NuguDelegationConnectServiceTest {
    /**
     * The holders are static and outlive each test instance, so both are reset to their empty
     * state.
     */
    @After
    fun clear() {
        DelegationServiceHolder.service = null
        ClipboardHolder.value.set("")
    }

    private fun bind(): DelegationSession {
        val binder = Robolectric.buildService(NuguDelegationConnectService::class.java).create().get().onBind(Intent())!!
        // The caller's side of the binder, as a remote app would hold it.
        return DelegationSession.DelegationSessionStub.Proxy(binder)
    }

    @Test
    fun statusIsEmptyUntilADelegatorIsConnectedThenTheHeldStatus() {
        val session = bind()
        ClipboardHolder.value.set("{\"state\":\"playing\"}")
        // The held text is not returned yet, because no delegator is connected.
        assertEquals("", session.getStatus())
        assertFalse(session.handleDirective("nugu.delegator", "{}"))

        // Placing the service's own delegate binder in the holder counts as a connected delegator.
        DelegationServiceHolder.service = NuguDelegationConnectService.delegateBinder
        assertEquals("{\"state\":\"playing\"}", session.getStatus())
    }
}
