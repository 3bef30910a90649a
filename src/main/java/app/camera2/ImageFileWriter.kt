package app.camera2

import android.hardware.camera2.DngCreator
import android.os.Environment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Writes the still to a new file in the app's pictures folder: JPEG bytes as "jpg", a raw still as a DNG. */
fun writeImageFile(result: BaseCameraManager.Companion.CombinedCaptureResult, manager: BaseCameraManager): File {
    val buffer = result.image.planes[0].buffer
    val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
    val dir = manager.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: manager.context.filesDir
    dir.mkdirs()
    val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
    val file = File(dir, "IMG_$stamp." + if (result.format == 256) "jpg" else "dng")
    file.outputStream().use {
        if (result.format == 256) it.write(bytes)
        else DngCreator(manager.cameraCharacteristics!!, result.metadata).use { dng -> dng.writeImage(it, result.image) }
    }
    return file
}
