package app.storage

import android.content.SharedPreferences
import app.preference.PreferenceHolder
import wg.m_2

class PreferenceChangeListener(
   private val key: String,
   private val target: m_2<Optional<Any>>,
   private val owner: PreferenceHolder
) : SharedPreferences.OnSharedPreferenceChangeListener {
   
   override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
      // A null key never matches, because this.key is non-null.
      if (this.key == key && !target.f()) {
         val preferences = owner.preferences as SharedPreferences
         // A missing key becomes an empty Optional rather than null.
         val optional = Optional.of(preferences.all[this.key])
         target.e(optional)
      }
   }
}
