package topics

import android.content.Context

class BindingTopicsManager : TopicsManager {

    /**
     * The service instance comes from the context's system service registry, looked up by class.
     */
    constructor(context: Context) : super(
        context.getSystemService(b.d_2::class.java)
    )

    override fun recordObservation(request: GetTopicsRequest) {
        b.a_2()
        b.a_2.a()
        throw NullPointerException()
    }

    override fun getResponse(): GetTopicsResponse {
        throw NullPointerException()
    }
}
