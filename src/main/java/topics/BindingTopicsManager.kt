/*
 * Subclass of TopicsManager that hands the Context's platform topics service to the superclass;
 * its recordObservation builds a platform request and then throws NullPointerException, and
 * getResponse throws NullPointerException too.
 */
package topics

import android.content.Context

class BindingTopicsManager : TopicsManager {

    constructor(context: Context) : super(
        context.getSystemService(android.adservices.topics.TopicsManager::class.java)
    )

    override fun recordObservation(request: GetTopicsRequest) {
        android.adservices.topics.GetTopicsRequest.Builder()
        android.adservices.topics.GetTopicsRequest.Builder().build()
        throw NullPointerException()
    }

    override fun getResponse(): GetTopicsResponse {
        throw NullPointerException()
    }
}
