/*
 * Gson deserializer for nullable Int. It returns null for JsonNull, for arrays and objects, and
 * for primitives that are not numbers (a JSON string such as "5" gives null). Numbers go through
 * asInt, so 3.7 becomes 3, and any exception during conversion also gives null.
 */
package app.media

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

class JsonIntegerAdapter : JsonDeserializer<Int?> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): Int? {
        return try {
            // JsonNull values return null before any primitive check.
            if (json is JsonNull) return null

            if (json is JsonPrimitive) {
                val primitive = json.asJsonPrimitive
                if (primitive.isNumber) primitive.asInt else null
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
