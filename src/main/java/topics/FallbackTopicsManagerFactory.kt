/*
 * Function that ignores its Context argument and constructs StubTopicsManagerV2 from the context
 * captured at construction.
 */
package topics

import android.content.Context

class FallbackTopicsManagerFactory(private val context: Context) : (Context) -> Any {
    override fun invoke(it: Context): Any = StubTopicsManagerV2(context)
}
