/*
 * Wraps one private preferences file named app.rating. store and storage return this same
 * instance, and sharedPreferences() and prefs() return the same object, so every caller shares
 * state. Writes use apply(), which updates memory at once and writes to disk in the background.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences

/**
 * The rating and update settings in the owner's shared preferences. One class serves as Storage
 * (store) and as app.preferences.Preferences (storage); putInt takes the value first, the key second.
 */
class Storage(owner: Context) {
    private val shared = owner.getSharedPreferences("app.rating", Context.MODE_PRIVATE)
    val store get() = this
    val storage get() = this

    fun sharedPreferences(): SharedPreferences = shared

    fun prefs(): SharedPreferences = shared

    fun putInt(value: Int, key: String) = shared.edit().putInt(key, value).apply()

    fun putLong(key: String, value: Long) = shared.edit().putLong(key, value).apply()

    fun putString(key: String, value: String) = shared.edit().putString(key, value).apply()
}
