/*
 * Base TopicsProvider whose suspend getTopics calls the overridable recordObservation first and
 * then throws NullPointerException; the constructor does not keep the platform manager it
 * receives, and getResponse throws as well.
 */
package topics

open class TopicsManager : TopicsProvider {

    constructor(mTopicsManager: android.adservices.topics.TopicsManager?) : super()

    override suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse {
        recordObservation(request)
        throw NullPointerException()
    }

    open fun recordObservation(request: GetTopicsRequest) {
        android.adservices.topics.GetTopicsRequest.Builder()
        android.adservices.topics.GetTopicsRequest.Builder().build()
        throw NullPointerException()
    }

    open fun getResponse(): GetTopicsResponse {
        throw NullPointerException()
    }
}
