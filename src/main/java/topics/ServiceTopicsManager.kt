/*
 * TopicsManager that passes the Context's platform topics service to the superclass and overrides
 * nothing.
 */
package topics

import android.content.Context

class ServiceTopicsManager : TopicsManager {

    constructor(context: Context) : super(
        context.getSystemService(android.adservices.topics.TopicsManager::class.java)
    )
}
