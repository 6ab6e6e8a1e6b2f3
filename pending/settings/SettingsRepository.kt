package settings

import io.reactivex.rxjava3.core.Completable

/** A store of settings under string keys. */
interface SettingsRepository {
    /** Removes the setting under [key]. */
    fun delete(key: String): Completable
}
