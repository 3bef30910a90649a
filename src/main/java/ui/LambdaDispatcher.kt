/*
 * One (Any?) -> Any? function whose kind, fixed at construction, selects a body; each body except
 * kind 17 casts its argument first, so a wrong type throws. Bodies step SQLite statements, format
 * a byte, test night mode, log orientation or look up serializers, and the rest return Unit or
 * null.
 */
package ui

import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.serializerOrNull

// Several one-argument lambdas merged into one class; kind selects the body
@OptIn(InternalSerializationApi::class)
class LambdaDispatcher(private val kind: Int) : (Any?) -> Any? {
    /**
     * kind is fixed at construction; any value not listed falls to else, which expects a
     * ClassSerialDescriptorBuilder.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        3 -> (p1 as SQLiteStatement).step()
        4 -> {
            val statement = p1 as SQLiteStatement
            // Reads column 0 of every remaining row as a Long, narrowed to Int, into a set, so
            // repeats collapse: rows 7, 7, 9 give {7, 9}.
            buildSet {
                while (statement.step()) {
                    add(statement.getLong(0).toInt())
                }
            }
        }
        // Gives two uppercase hex digits, zero-padded: 10 gives 0A, and a negative byte is taken
        // as unsigned, so -1 gives FF.
        5 -> "%02X".format(p1 as Byte)
        // The mask keeps only the night bits of uiMode, so the other uiMode fields cannot affect
        // the result.
        6 -> (p1 as Resources).configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        8 -> {
            p1 as SupportSQLiteDatabase
            null
        }
        9 -> {
            (p1 as SupportSQLiteStatement).execute()
            Unit
        }
        // Both kinds only require a String and return Unit; null or another type throws.
        13, 14 -> {
            p1 as String
            Unit
        }
        // The nullable cast lets a null orientation print as "null" instead of throwing.
        15 -> Unit.also { Log.d("BaseCameraManager", "Orientation changed: " + (p1 as Int?)) }
        16 -> Unit.also { Log.d("BaseCameraManager", "Orientation changed: " + (p1 as Int?)) }
        17 -> p1 == null
        // Kinds 18, 19 and 22 only check for an Int or a Float and return Unit.
        18 -> {
            p1 as Int
            Unit
        }
        19 -> {
            p1 as Float
            Unit
        }
        // The result is null only for a class that is not an interface and has no serializer
        // found.
        20 -> {
            val kClass = p1 as KClass<*>
            // serializerOrNull is tried first; PolymorphicSerializer is used only for an interface.
            kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
        }
        21 -> {
            val kClass = p1 as KClass<*>
            val serializer = kClass.serializerOrNull() ?: if (kClass.java.isInterface) PolymorphicSerializer(kClass) else null
            // A found serializer is made nullable; otherwise the result is null.
            if (serializer != null) serializer.nullable else null
        }
        22 -> {
            p1 as Float
            Unit
        }
        else -> {
            p1 as ClassSerialDescriptorBuilder
            Unit
        }
    }
}
