/*
 * Wraps a Preferences DataStore identified by name. It is built in init with a corruption handler
 * that falls back to empty preferences and a migration from the shared preferences of the same
 * name. Writes go through edit, which blocks the calling thread, or through the suspending
 * runTransaction. Reads take the first snapshot the store emits. A thread-local flag makes edit
 * reject nested calls made on the same thread.
 */
package datastore

import android.content.Context
import android.os.Process
import android.util.Log
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking

internal class DataStoreHolder(private val context: Context, val name: String) {

    private val dataStore: DataStore<Preferences>
    /**
     * The flag is per thread, so only nesting on one thread is rejected; edits from other threads
     * are serialized by DataStore.
     */
    private val editing = ThreadLocal<Boolean>()

    @Throws(InterruptedException::class)
    internal fun edit(doEdit: (MutablePreferences) -> Unit) {
        runBlocking {
            // This check runs before touching the store: a nested edit would block inside
            // runBlocking waiting for the outer edit, which cannot finish until the nested one
            // returns.
            if (editing.get() == true) throw IllegalStateException(
                "Don't call JavaDataStorage.edit() from within an existing edit() callback.\n" +
                "This causes deadlocks, and is generally indicative of a code smell.\n" +
                "Instead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. "
            )
            editing.set(true)
            try {
                dataStore.edit { storedPrefs ->
                    doEdit(storedPrefs)
                }
            } finally {
                // The reset sits in finally so that a throwing doEdit does not leave the thread
                // marked as editing.
                editing.set(false)
            }
        }
    }

    internal suspend fun readPreferences(): Map<Preferences.Key<*>, Any> =
        dataStore.data.firstOrNull()?.asMap() ?: emptyMap()

    /**
     * A missing key or an absent snapshot yields -1L whatever the key's type, so a missing String
     * key also returns a Long.
     */
    internal suspend fun readValue(key: Preferences.Key<*>): Any =
        dataStore.data.firstOrNull()?.get(key) ?: -1L

    internal suspend fun runTransaction(
        key: Preferences.Key<Long>,
        value: Long?
    ): Preferences {
        // A null value deletes the key; the returned Preferences is the state stored after the
        // edit.
        return dataStore.edit { prefs ->
            if (value != null) prefs[key] = value else prefs.remove(key)
        }
    }



    init {
        val handler: ReplaceFileCorruptionHandler<Preferences> = ReplaceFileCorruptionHandler(
            produceNewData = { corruptionException ->
                Log.w(
                    DataStoreHolder::class.simpleName,
                    "CorruptionException in $name DataStore running in process ${Process.myPid()}"
                    , corruptionException
                )
                emptyPreferences()
            }
        )

        val produceMigrations: (Context) -> List<DataMigration<Preferences>> = { context ->
            listOf(SharedPreferencesMigration(context, name))
        }

        // SupervisorJob keeps one failed child coroutine from cancelling the whole store scope,
        // and Dispatchers.IO runs its file work.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        // The store lives in the application context and takes over the shared preferences of the same name.
        dataStore = PreferenceDataStoreFactory.create (
            corruptionHandler = handler,
            migrations = produceMigrations(context.applicationContext),
            scope = scope,
            produceFile = { context.applicationContext.preferencesDataStoreFile(name) }
        )
    }

}
