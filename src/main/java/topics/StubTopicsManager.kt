/*
 * TopicsManager whose constructor throws RuntimeException while evaluating the superclass
 * argument, so no instance is ever created; its recordObservation and getResponse overrides both
 * end by throwing NullPointerException.
 */
package topics

import android.content.Context

class StubTopicsManager : TopicsManager {
    constructor(context: Context) : super(throw RuntimeException("Stub!"))

    override fun recordObservation(request: GetTopicsRequest) {
        android.adservices.topics.GetTopicsRequest.Builder()
        android.adservices.topics.GetTopicsRequest.Builder().build()
        throw NullPointerException()
    }

    override fun getResponse(): GetTopicsResponse {
        throw NullPointerException()
    }
}
