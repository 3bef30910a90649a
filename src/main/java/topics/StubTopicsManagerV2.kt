package topics

import android.content.Context

class StubTopicsManagerV2 : TopicsManager {
    /**
     * Construction always throws RuntimeException, so no instance is ever created.
     */
    constructor(context: Context) : super(throw RuntimeException("Stub!"))

    override fun recordObservation(request: GetTopicsRequest) {
        b.a_2()
        b.a_2.a()
        throw NullPointerException()
    }
}
