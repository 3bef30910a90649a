package topics

import android.content.Context

class ServiceTopicsManagerFallback : TopicsManager {

    /**
     * Same system service lookup as ServiceTopicsManager, but this class overrides
     * recordObservation.
     */
    constructor(context: Context) : super(
        context.getSystemService(b.d_2::class.java)
    )

    override fun recordObservation(request: GetTopicsRequest) {
        b.a_2()
        b.a_2.a()
        throw NullPointerException()
    }
}
