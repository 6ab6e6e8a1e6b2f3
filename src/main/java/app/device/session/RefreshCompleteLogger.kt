/*
 * Shared no-argument callback that logs a debug line when the forced token refresh completes.
 */
package app.device.session

import timber.log.Timber

internal class RefreshCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.d("forcedRefreshToken onComplete")
    }

    companion object {
        val instance = RefreshCompleteLogger()
    }
}
