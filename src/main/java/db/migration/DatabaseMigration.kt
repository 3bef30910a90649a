package db.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A migration between two database versions.
 *
 * @param startVersion The migration start version.
 * @param endVersion The migration end version.
 */
public abstract class DatabaseMigration(
    @JvmField val startVersion: Int,
    @JvmField val endVersion: Int,
) {

    /**
     * Runs the migration on the given connection. Only connections that wrap a [b_2] are
     * supported by default; they are handed to [migrate] with that database.
     *
     * @param connection A SQLite connection.
     */
    open fun migrate(connection: SQLiteConnection) {
        // Connections of type o1.a_2 wrap a b_2 database, so the wrapped database is passed on to
        // the b_2 overload instead.
        if (connection is SupportSQLiteConnection) {
            this.migrate(connection.db)
        } else {
            // Any other connection type fails unless a subclass overrides this method.
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                        "migrate(SQLiteConnection) function."
            )
        }
    }

    /**
     * This default always throws, so a subclass must override this overload or the connection one.
     */
    open fun migrate(db: SupportSQLiteDatabase) {
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                    "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }

}
