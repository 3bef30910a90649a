/*
 * Maps a quarter-turn rotation and lens facing to an EXIF orientation constant, adding a
 * horizontal mirror for front cameras; BitmapUtils.rotateBitmap reads the same codes.
 */
package app.camera

import androidx.exifinterface.media.ExifInterface

/** EXIF orientation of a frame taken at [rotation] degrees; a front camera's picture is mirrored. */
fun computeExifOrientation(rotation: Int, isFront: Boolean): Int = when {
    // Only exact angles match; any other value, such as 45, falls to UNDEFINED, which rotateBitmap
    // returns unchanged.
    rotation == 0 && !isFront -> ExifInterface.ORIENTATION_NORMAL
    rotation == 0 && isFront -> ExifInterface.ORIENTATION_FLIP_HORIZONTAL
    rotation == 90 && !isFront -> ExifInterface.ORIENTATION_ROTATE_90
    rotation == 90 && isFront -> ExifInterface.ORIENTATION_TRANSPOSE
    rotation == 180 && !isFront -> ExifInterface.ORIENTATION_ROTATE_180
    rotation == 180 && isFront -> ExifInterface.ORIENTATION_FLIP_VERTICAL
    rotation == 270 && !isFront -> ExifInterface.ORIENTATION_ROTATE_270
    rotation == 270 && isFront -> ExifInterface.ORIENTATION_TRANSVERSE
    else -> ExifInterface.ORIENTATION_UNDEFINED
}
