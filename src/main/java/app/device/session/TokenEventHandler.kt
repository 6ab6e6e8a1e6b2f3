/*
 * Parses a present, non-empty token string into client configuration and schedules a token refresh
 * with it; absent or empty values are ignored.
 */
package app.device.session

import app.connection.ClientConfigProvider
import app.alert.payload.Optional

internal class TokenEventHandler(private val sessionController: SessionController) :
    (Optional<String>) -> Unit {
    override fun invoke(it: Optional<String>) {
        if (it.isPresent() && it.get().isNotEmpty()) {
            sessionController.refreshToken(ClientConfigProvider.parse(it.get()))
        }
    }
}
