/*
 * TopicsManager whose constructor throws RuntimeException while computing the superclass argument;
 * only recordObservation is overridden, and it ends by throwing NullPointerException.
 */
package topics

import android.content.Context

class StubTopicsManagerV2 : TopicsManager {
    constructor(context: Context) : super(throw RuntimeException("Stub!"))

    override fun recordObservation(request: GetTopicsRequest) {
        android.adservices.topics.GetTopicsRequest.Builder()
        android.adservices.topics.GetTopicsRequest.Builder().build()
        throw NullPointerException()
    }
}
