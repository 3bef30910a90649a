package db.migration

import W8.o_2
import l1.a_2
import m1.b_2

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
    open fun migrate(connection: a_2) {
        // Connections of type o1.a_2 wrap a b_2 database, so the wrapped database is passed on to
        // the b_2 overload instead.
        if (connection is o1.a_2) {
            this.migrate(connection.a)
        } else {
            // Any other connection type fails unless a subclass overrides this method.
            throw o_2(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                        "migrate(SQLiteConnection) function."
            )
        }
    }

    /**
     * This default always throws, so a subclass must override this overload or the connection one.
     */
    open fun migrate(db: b_2) {
        throw o_2(
            "Migration functionality with a SupportSQLiteDatabase (without a provided " +
                    "SQLiteDriver) requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }

}
