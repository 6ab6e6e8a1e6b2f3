/*
 * Calls AlertBroadcastReceiver.onReceive directly with confirm-required intents and reads the last
 * value of the class-level broadcastPublisher. That value outlives each fresh receiver instance,
 * so the second receive replaces what the first one left.
 */
package com.skt.nugu.agent.alert.scheduler

import android.content.Intent
import app.confirm.ConfirmPredicate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/** An alarm broadcast reaches the register's subject; one for a time already past is dropped. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AlertBroadcastReceiverTest {

    @Test
    fun confirmedBroadcastIsPublishedAndAPastOneDropped() {
        val now = System.currentTimeMillis()
        receive("alarm-1", now)
        val fresh = AlertBroadcastReceiver.broadcastPublisher.alertConfirmed.value!!
        // The pair's first element is the token passed as EXTRA_KEY_UNIQUE_ID.
        assertEquals("alarm-1", fresh.first)
        assertTrue(ConfirmPredicate.ALERT_CONFIRMED_ON_TIME.test(fresh))

        // A wakeup time ten minutes in the past is still published, since value is non-null, but
        // the predicate rejects it.
        receive("alarm-2", now - TimeUnit.MINUTES.toMillis(10))
        assertFalse(ConfirmPredicate.ALERT_CONFIRMED_ON_TIME.test(AlertBroadcastReceiver.broadcastPublisher.alertConfirmed.value!!))
    }

    /**
     * Builds the intent with the action and the two extras that the receiver reads.
     */
    private fun receive(token: String, wakeupTime: Long) {
        AlertBroadcastReceiver().onReceive(
            RuntimeEnvironment.getApplication(),
            Intent("aria.intent.action.ALARM_REQUIRE_CONFIRMED")
                .putExtra("EXTRA_KEY_UNIQUE_ID", token)
                .putExtra("EXTRA_KEY_WAKEUP_TIME", wakeupTime)
        )
    }
}
