package app.media

import com.google.gson.q_2
import com.google.gson.r_2
import com.google.gson.t_2
import com.google.gson.w_2

class JsonIntegerAdapter : q_2<Int> {
    /**
     * Any non-numeric input or thrown exception yields null instead of failing deserialization.
     */
    override fun a(json: r_2): Int? {
        return try {
            // t_2 values return null before any primitive check.
            if (json is t_2) return null

            if (json is w_2) {
                val primitive = json.a()
                if (primitive.a is Number) primitive.e() else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
