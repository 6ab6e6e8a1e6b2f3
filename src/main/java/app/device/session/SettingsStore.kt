package app.device.session

import io.reactivex.rxjava3.functions.Predicate

/**
 * Shared stateless filter of the scheduled token refresh's answer: only a refresh that is still
 * needed (true) goes on.
 */
internal class SettingsStore : Predicate<Boolean> {
    override fun test(isNeeded: Boolean): Boolean = isNeeded

    companion object {
        val instance = SettingsStore()
    }
}
