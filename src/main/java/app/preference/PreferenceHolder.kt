package app.preference

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the app's shared preferences, the store behind PrefsSettings, and the change listeners
 * registered on them.
 */
class PreferenceHolder(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    // SharedPreferences keeps registered listeners only weakly; this set keeps them alive until
    // they are unregistered.
    val listeners: MutableSet<SharedPreferences.OnSharedPreferenceChangeListener> = CopyOnWriteArraySet()
}
