/*
 * Function that ignores its Context argument and constructs StubTopicsManager from the context
 * captured at construction.
 */
package topics

import android.content.Context

class TopicsManagerFactory(private val context: Context) : (Context) -> Any {
    override fun invoke(it: Context): Any = StubTopicsManager(context)
}
