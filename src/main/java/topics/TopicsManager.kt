package topics

open class TopicsManager : TopicsProvider {

    constructor(mTopicsManager: b.d_2) : super()

    /**
     * recordObservation runs first, so anything it throws ends the request before any response is
     * built.
     */
    override suspend fun getTopics(request: GetTopicsRequest): GetTopicsResponse {
        recordObservation(request)
        throw NullPointerException()
    }

    open fun recordObservation(request: GetTopicsRequest) {
        b.a_2()
        b.a_2.a()
        throw NullPointerException()
    }

    open fun getResponse(): GetTopicsResponse {
        throw NullPointerException()
    }
}
