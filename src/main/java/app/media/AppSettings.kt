/*
 * Reads and writes camera and editor settings in the "App_SharePreference" file, and resolves a
 * MediaStore file path. Enum settings are stored as ordinals and read back with getOrNull, so a
 * stored index that is out of range falls back to a default rather than throwing. Every write uses
 * apply(), which commits asynchronously. Methods taking a nullable Context dereference it with !!,
 * so a null Context throws.
 */
package app.media

import android.content.Context
import android.graphics.ColorMatrix
import android.net.Uri
import android.content.SharedPreferences
import android.provider.MediaStore
import app.camera.AspectRatio
import app.camera.CollageMode
import app.camera.Resolution
import app.camera.SelectionMode
import app.camera.TimerState
import app.camera.WhiteBalance
import models.ResolutionItem
import base.BaseActivity
import grid.GridType
import java.io.IOException

object AppSettings {
    var prefs: SharedPreferences? = null
    fun putIntPref(context: Context, value: Int, key: String) {
        val sharedPreferences = context.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putInt(key, value)
        edit.apply()
    }

    /**
     * A missing key reads as 0.
     */
    fun getIntPref(activity: BaseActivity<*>, key: String): Int =
        activity.getSharedPreferences("App_SharePreference", 0).getInt(key, 0)

    fun putBooleanPref(context: Context, key: String?, value: Boolean) {
        val sharedPreferences = context.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putBoolean(key, value)
        edit.apply()
    }

    fun getRatioMode(context: Context?): AspectRatio {
        val defaultValue = AspectRatio.FULL
        // The stored default is the literal 3, not FULL's ordinal; FULL is used only when getOrNull
        // returns null.
        return AspectRatio.entries.getOrNull(
            context!!.getSharedPreferences("App_SharePreference", 0).getInt(
                "VALUE_RATIO",
                3
            )) ?: defaultValue
    }

    fun getResolutionMode(context: Context?): Resolution {
        val defaultValue = Resolution.RES_1080P
        // A missing key reads as the RES_1080P ordinal, and a null result from getOrNull also falls
        // back to RES_1080P.
        return Resolution.entries.getOrNull(
            context!!.getSharedPreferences("App_SharePreference", 0).getInt(
                "VALUE_RESOLUTION",
                defaultValue.ordinal
            )) ?: defaultValue
    }

    /**
     * Stores 0 under VALUE_TIMER.
     */
    fun resetTimer(context: Context?) {
        val timerState = TimerState.OFF
        val sharedPreferences = context!!.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putInt("VALUE_TIMER", 0)
        edit.apply()
    }

    /**
     * Stores 0 under VALUE_FOCUS.
     */
    fun resetFocus(context: Context?) {
        val focusMode = SelectionMode.NONE
        val sharedPreferences = context!!.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putInt("VALUE_FOCUS", 0)
        edit.apply()
    }

    /**
     * Stores 7 under VALUE_COLLAGE, while the other reset methods store 0.
     */
    fun resetCollage(context: Context?) {
        val collageMode = CollageMode.SQUARE
        val sharedPreferences = context!!.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putInt("VALUE_COLLAGE", 7)
        edit.apply()
    }

    fun resetWhiteBalance(context: Context?) {
        val whiteBalance = WhiteBalance.DEFAULT
        val sharedPreferences = context!!.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        edit.putInt("VALUE_WB", 0)
        edit.apply()
    }

    /**
     * Width and height are read from separate keys, each defaulting on its own: if only
     * "VALUE_RESOLUTION_PHOTO_width" is stored as 1280, the result is 1280x1080.
     */
    fun getPhotoResolution(context: Context): ResolutionItem {
        val item = ResolutionItem(1920, 1080)
        val sharedPreferences = context.getSharedPreferences("App_SharePreference", 0)
        val width = sharedPreferences.getInt("VALUE_RESOLUTION_PHOTO" + "_width", item.width)
        val height =
            sharedPreferences.getInt("VALUE_RESOLUTION_PHOTO" + "_height", item.height)
        return ResolutionItem(width, height)
    }

    /**
     * A missing key reads as the default's ordinal. A stored ordinal past the end of
     * GridType.entries also yields defaultMode.
     */
    fun getGridMode(context: Context?, defaultMode: GridType): GridType =
        GridType.entries.getOrNull(
            context!!.getSharedPreferences("App_SharePreference", 0).getInt(
                "VALUE_GRID",
                defaultMode.ordinal
            )) ?: defaultMode

    /**
     * A null matrix removes the key instead of storing an empty string.
     */
    fun saveColorFilter(context: Context?, colorMatrix: ColorMatrix?) {
        val sharedPreferences = context!!.getSharedPreferences("App_SharePreference", 0)
        val edit = sharedPreferences!!.edit()
        if (colorMatrix != null) {
            // Stored as comma-separated matrix values
            val array = colorMatrix.array
            val sb = StringBuilder()
            var counter = 0
            // The counter adds a comma before every value except the first. ColorMatrix holds 20
            // floats, so the identity matrix is stored as "1.0,0.0,0.0,0.0,0.0,0.0,1.0,…".
            for (num in array) {
                counter++
                sb.append(if (counter > 1) "," else "").append(num.toString())
            }
            edit.putString("VALUE_COLOR_FILTER", sb.toString())
        } else {
            edit.remove("VALUE_COLOR_FILTER")
        }
        edit.apply()
    }

    @Throws(IOException::class)
    fun getFilePathFromUri(context: Context?, uri: Uri?): String {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)

        context!!.contentResolver.query(uri!!, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                return cursor.getString(columnIndex)
            }
        }
        throw IOException("Unable to get file path from URI")
    }
}
