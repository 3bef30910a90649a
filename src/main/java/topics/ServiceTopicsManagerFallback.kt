/*
 * TopicsManager built from the Context's platform topics service; it overrides only
 * recordObservation, which builds a platform request and then throws NullPointerException, while
 * getResponse is inherited.
 */
package topics

import android.content.Context

class ServiceTopicsManagerFallback : TopicsManager {

    constructor(context: Context) : super(
        context.getSystemService(android.adservices.topics.TopicsManager::class.java)
    )

    override fun recordObservation(request: GetTopicsRequest) {
        android.adservices.topics.GetTopicsRequest.Builder()
        android.adservices.topics.GetTopicsRequest.Builder().build()
        throw NullPointerException()
    }
}
