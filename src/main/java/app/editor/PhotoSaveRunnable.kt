/*
 * Does editor work as a Runnable, with type choosing what runs. Type 0 exports the canvas in
 * several steps. It leaves an empty background out of the rendering, crops the bitmap to its
 * non-transparent pixels and writes it as a PNG to the cache directory. It then records a
 * PageEntity through the view model and schedules a follow-up action on the main thread three
 * seconds later. Any other type resets and refreshes the canvas's insertAfterRemoveComponent and
 * copies the canvas size into the activity.
 */
package app.editor

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.layers.BackgroundType
import app.component.ImageMode
import app.data.PageEntity
import app.model.ImageState
import app.task.DelayedActionRunnable
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import app.ui.binding.EditorPhotoBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class PhotoSaveRunnable(
    private val activity: EditorPhotoActivity,
    private val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // canvas.components is edited in place below, so the removal and the re-insertion
                // around reading canvas.bitmap must stay paired.
                val canvas = (activity.binding as EditorPhotoBinding).imgCanvas
                val components = canvas.components
                val backgroundComponent = canvas.backgroundComponent
                // An empty background is left out of the exported bitmap
                if (backgroundComponent != null && backgroundComponent.background.type == BackgroundType.NONE) {
                    // This assumes the background is the first component. It is put back first
                    // after canvas.bitmap is read.
                    components.removeAt(0)
                }
                // Template images with no bitmap get the same state with mode set to
                // ImageMode.NONE, still with a null bitmap, before the canvas is rendered.
                for (component in canvas.imagesTemplateComponent) {
                    val imageState = component.imageState
                    val imageBitmap = imageState.bitmap
                    if (imageBitmap == null) {
                        component.updateImageState(
                            ImageState(
                                imageState.path,
                                imageBitmap,
                                ImageMode.NONE,
                                imageState.order,
                                imageState.isFlipHorizontal,
                                imageState.isFlipVertical,
                                imageState.rotation
                            )
                        )
                    }
                }
                var bitmap = canvas.bitmap
                // This is the same condition as the removal, so the background goes back to index
                // 0 only when it was taken out.
                if (backgroundComponent != null && backgroundComponent.background.type == BackgroundType.NONE) {
                    components.add(0, backgroundComponent)
                }
                val width = bitmap.width
                val height = bitmap.height
                // Each extreme starts past the opposite edge so the first opaque pixel sets all
                // four. If no pixel is opaque, they stay inverted.
                var topMost = height
                var bottomMost = -1
                var leftMost = width
                var rightMost = -1
                // Bounding box of all non-transparent pixels
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        // Alpha is the top byte of the ARGB int. For example, 0x80FF0000 gives
                        // 0x80 and counts, while 0x00FFFFFF gives 0 and is skipped.
                        if (bitmap.getPixel(x, y).ushr(24) and 0xFF > 0) {
                            if (x < leftMost) leftMost = x
                            if (x > rightMost) rightMost = x
                            if (y < topMost) topMost = y
                            if (y > bottomMost) bottomMost = y
                        }
                    }
                }

                // Skipped when no pixel is opaque, so a fully transparent rendering is saved
                // uncropped. Otherwise, opaque columns 10 to 89, for example, give a width of 89 -
                // 10 + 1 = 80.
                if (rightMost >= leftMost && bottomMost >= topMost) {
                    bitmap = Bitmap.createBitmap(
                        bitmap,
                        leftMost,
                        topMost,
                        rightMost - leftMost + 1,
                        bottomMost - topMost + 1
                    )
                }



                // The pattern gives the time to the second, then day, month and year. Locale.US
                // keeps the digits ASCII whatever the device locale.
                val timestamp =
                    java.text.SimpleDateFormat("HHmmss_ddMMyyyy", Locale.US).format(Date())
                val outputDir = activity.cacheDir
                val photoFile = File(outputDir, "dynamic_photo_$timestamp.png")

                try {
                    // Opening or flushing the stream can throw IOException, which is handled by
                    // the catch below.
                    val outStream = FileOutputStream(photoFile)
                    outStream.use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                        outStream.flush()
                        outStream.close()
                    }
                    val pageInformationModel = PageEntity(
                        nameItem = "Image Photo Edit $timestamp",
                        pathItem = photoFile.absolutePath,
                        typeItem = "Photo Edit",
                        isEdited = true
                    )
                    // The insert runs in the activity's lifecycleScope, so it is cancelled if the
                    // activity is destroyed first.
                    activity.lifecycleScope.launch {
                        activity.viewModel.insertPageForFeature(pageInformationModel)
                    }

                    // The delayed action is scheduled independently of the insert; nothing here
                    // waits for the insert to finish before the 3000 ms delay runs out.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed(
                        DelayedActionRunnable(
                            activity,
                            photoFile,
                            pageInformationModel,
                            7
                        ), 3000
                    )
                } catch (e: IOException) {
                    // The loading dialog is hidden here only on failure; the success path does not
                    // hide it in this method.
                    e.printStackTrace()
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.error_save_photo),
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.hideLoadingDialog()
                }
            }
            else -> {
                (activity.binding as EditorPhotoBinding).imgCanvas.insertAfterRemoveComponent?.reset()
                (activity.binding as EditorPhotoBinding).imgCanvas.insertAfterRemoveComponent?.refresh()
                // Width and height are read after the reset and refresh, so they reflect the
                // canvas when this runnable runs. Before layout, a view reports 0 for both.
                activity.canvasWidth = (activity.binding as EditorPhotoBinding).imgCanvas.width
                activity.canvasHeight = (activity.binding as EditorPhotoBinding).imgCanvas.height
            }
        }
    }
}
