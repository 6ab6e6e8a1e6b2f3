/*
 * Lets a property declared with `by` read and write one SharedPreferences key. getValue picks its
 * getter from the type of defaultValue, loads the key once and keeps the result in value. setValue
 * picks its putter from the new value's own type and writes only when that value differs from the
 * cache, then updates the cache. The cache belongs to this delegate, so once it holds a value,
 * changes that other code makes to the same key are not read back.
 */
package app.prefs

import timber.log.Timber
import app.preference.PreferenceHolder
import kotlin.reflect.KProperty

class PrefDelegate<T>(
    private val helper: PreferenceHolder,
    private val key: String,
    private val defaultValue: T
) {

    // Last value read or written; while null, reads go to the preferences again
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // Example: with an Int default of 0 and nothing stored, getInt returns 0 and 0 is cached,
        // so the next read does not touch the preferences.
        var current: Any? = value
        if (current == null) {
            val preferences = helper.preferences
            // The type of the default value decides how the preference is read
            current = when (defaultValue) {
                null, is String -> preferences.getString(key, defaultValue as String?)
                is Int -> preferences.getInt(key, defaultValue)
                is Boolean -> preferences.getBoolean(key, defaultValue)
                is Float -> preferences.getFloat(key, defaultValue)
                is Long -> preferences.getLong(key, defaultValue)
                else -> throw UnsupportedOperationException("No implementation")
            }
            Timber.d("[get] K : $key")
            value = current as T
        }
        return current as T
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        // The comparison uses equals against the cache; if nothing has been read or written yet,
        // the cache is null and the write always happens.
        if (this.value != value) {
            this.value = value
            val preferences = helper.preferences
            when (val newValue = value as Any) {
                is String -> preferences.edit().putString(key, newValue).apply()
                is Int -> preferences.edit().putInt(key, newValue).apply()
                is Float -> preferences.edit().putFloat(key, newValue).apply()
                is Long -> preferences.edit().putLong(key, newValue).apply()
                is Boolean -> preferences.edit().putBoolean(key, newValue).apply()
                else -> throw UnsupportedOperationException("No implementation")
            }
            Timber.d("[set] K : $key")
        }
    }
}
