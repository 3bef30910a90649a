/*
 * Redraws a bitmap through a matrix built from its EXIF orientation code, so a sideways or
 * mirrored frame comes out upright; the object keeps no state.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

object BitmapUtils {
    /** Turns a decoded camera frame upright according to its EXIF orientation. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, exifOrientation: Int): Bitmap {
        val matrix = Matrix()
        when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            // Transpose and transverse are a quarter turn followed by a horizontal mirror, because
            // postScale is applied after the rotation already in the matrix.
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.postRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.postRotate(270f); matrix.postScale(-1f, 1f) }
            else -> return bitmap
        }
        // Filtering smooths the turned pixels; orientations not listed above return the input
        // bitmap itself rather than a new one.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
