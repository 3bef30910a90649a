/*
 * Room migration that records that scheduled work needs rescheduling, writing the flag either to
 * the database or to shared preferences depending on the target version.
 */
package app.work

import android.content.Context
import androidx.room.migration.Migration as DatabaseMigration
import androidx.sqlite.db.SupportSQLiteDatabase as SqlDatabase

class RescheduleMigration(
    val mContext: Context,
    startVersion: Int,
    endVersion: Int
) : DatabaseMigration(startVersion, endVersion) {

    override fun migrate(db: SqlDatabase) {
        // For target versions 10 and above, the flag is stored as 1 in the Preference table; lower
        // targets keep it as a boolean preference.
        if (endVersion >= 10) {
            db.execSQL("INSERT OR REPLACE INTO `Preference` (`key`, `long_value`) VALUES (?, ?)", arrayOf("reschedule_needed", 1))
        } else {
            val preferences = mContext.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE)
            preferences.edit()
                .putBoolean("reschedule_needed", true)
                .apply()
        }
    }
}
