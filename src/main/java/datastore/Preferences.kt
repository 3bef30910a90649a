/*
 * Reads a key from mutable preferences, returning the given default when the key is absent.
 */
package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.io.Serializable

internal fun <T: Any> MutablePreferences.getValueOrDefault(key: Preferences.Key<T>, defaultValue: Serializable?): Any? {
    return get(key) ?: defaultValue
}
