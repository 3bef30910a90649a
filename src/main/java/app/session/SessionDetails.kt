/*
 * Holds the identifier of one session as an immutable value.
 */
package app.session

data class SessionDetails(
    val sessionId: String,
)
