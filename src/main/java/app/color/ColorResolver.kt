package app.color

import android.content.Context
import androidx.core.content.ContextCompat

/** Colour resources to colour values. */
object ColorResolver {
    /** The colour of resource [res]; throws Resources.NotFoundException when there is none. */
    @JvmStatic
    fun getColor(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
