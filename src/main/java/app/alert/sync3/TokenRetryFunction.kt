/*
 * Drives retries of a forced token refresh from a shared remaining-time counter, and separately
 * tests whether a threshold has passed since a time held in the same reference.
 */
package app.alert.sync3

import android.os.SystemClock
import app.logging.LogTree
import app.logging.Logger
import retrofit2.HttpException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class TokenRetryFunction(
    @JvmField val timeRef: Ref.LongRef,
    @JvmField val thresholdMillis: Long
) : Function<Throwable, Flowable<Long>> {
    /**
     * HTTP errors pass through without retry. Otherwise each call subtracts thresholdMillis from
     * timeRef and returns a delayed timer that triggers the next attempt; with 100 left and a
     * threshold of 40, calls leave 60, then 20, and the third reaches -20 and ends in an error.
     */
    override fun apply(e: Throwable): Flowable<Long> {
        return if (e is HttpException) {
            Flowable.error(e)
        } else {
            // Every retry uses up one interval of the remaining time.
            val remain = timeRef.element - thresholdMillis
            timeRef.element = remain

            remain.takeIf { it > 0 }
                ?.also { LogTree.LogRoot.i("retry forced refresh token after $thresholdMillis ${TimeUnit.SECONDS.name}. remain Time: ${timeRef.element}") }
                ?.let { Flowable.timer(thresholdMillis, TimeUnit.SECONDS) }
                ?: Flowable.error<Long>(Exception("cannot retry because retry time is over expiresIn time. wait until server auth error."))
        }
    }

    fun hasElapsed(): Boolean {
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val elapsedTime = elapsedRealtime - timeRef.element
        // With elapsedRealtime 5000, timeRef 3000 and threshold 2000, elapsedTime is 2000, which
        // already counts as elapsed because the test is inclusive.
        val hasElapsed = elapsedTime >= thresholdMillis

        Logger.DEFAULT.i(
            "NuguAlertPlayer",
            "[mediaPlayerStartCompletable] ($hasElapsed, $elapsedTime, $thresholdMillis)",
            null
        )
        return hasElapsed
    }
}
