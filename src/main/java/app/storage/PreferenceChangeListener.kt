/*
 * Forwards changes to one shared-preference key to an Rx emitter, as an Optional built from the
 * key's current value.
 */
package app.storage

import android.content.SharedPreferences
import app.alert.payload.Optional
import app.preference.PreferenceHolder
import io.reactivex.rxjava3.core.ObservableEmitter

class PreferenceChangeListener(
   private val key: String,
   private val target: ObservableEmitter<in Optional<Any>>,
   private val owner: PreferenceHolder
) : SharedPreferences.OnSharedPreferenceChangeListener {
   
   override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
      // Changes to other keys, a null key, and changes after the emitter is disposed are ignored.
      if (this.key == key && !target.isDisposed) {
         val preferences = owner.preferences as SharedPreferences
         val optional = Optional.ofNullable(preferences.all[this.key])
         target.onNext(optional)
      }
   }
}
