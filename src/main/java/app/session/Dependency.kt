/*
 * Pairs a coroutine Mutex with a session subscriber that stays null until assigned.
 */
package app.session

import com.google.firebase.sessions.api.SessionSubscriber as Subscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(
    val mutex: Mutex,
    var subscriber: Subscriber? = null
)
