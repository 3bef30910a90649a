/*
 * Abstract source of topics: subclasses implement the suspend getTopics, which maps a
 * GetTopicsRequest to a GetTopicsResponse.
 */
package topics

abstract class TopicsProvider {
    abstract suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse

    companion object
}
