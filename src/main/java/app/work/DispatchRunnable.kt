/*
 * Turns an integer code and two untyped arguments into one deferred action. The actions are:
 * rethrowing a fragment strict-mode violation, handing a compressed screenshot from the capture
 * screen to the video screen, deferring an editor action behind a connectivity check, or
 * flattening the editor canvas into a PNG and opening the background-removal screen with it.
 * Whoever builds an instance must pair each code with the argument types its branch casts to.
 */
package app.work

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.strictmode.Violation
import app.canvas.BackgroundComponent
import app.canvas.LayerComponent
import app.dispatch.DispatchLambda
import app.ui.binding.EditorPhotoBinding
import app.filters.FilterItem
import app.ui.ViewHelper
import network.ConnectivityUtils
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/** Runnable that performs one of several actions selected by [type] on [arg1] and [arg2]. */
class DispatchRunnable(@JvmField val type: Int, @JvmField val arg1: Any?, @JvmField val arg2: Any?) : Runnable {
    /**
     * Each case casts arg1 and arg2 to the types it expects, so a mismatched pair throws
     * ClassCastException.
     */
    override fun run() {
        // Codes other than 9, 18, 21 and 22 match no branch, so run() returns without effect.
        when (type) {
            9 -> {
                val str = arg1 as String
                val violation = arg2 as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str", violation)
                // Rethrowing after logging makes the violation fatal on whatever thread runs this
                // Runnable.
                throw violation
            }
            18 -> {
                val activity = arg1 as CapturePhotoActivity
                val bitmap = arg2 as Bitmap?
                val intent = Intent(activity, VideoActivity::class.java)
                val stream = ByteArrayOutputStream()
                // The bitmap must be non-null; JPEG at quality 50 turns it into the byte array
                // sent as the SCREENSHOT_BG extra.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                val byteArray = stream.toByteArray()
                intent.putExtra("SCREENSHOT_BG", byteArray)
                activity.startActivity(intent)
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }

            21 -> {
                val activity = arg1 as EditorPhotoActivity
                val drawable = arg2 as Drawable
                // The drawable is not used here; it is wrapped with the activity in DispatchLambda
                // code 19 and passed on with the selected image URI.
                ConnectivityUtils.runWhenConnected(activity, activity.selectedImageUri, DispatchLambda(19, activity, drawable))
            }
            22 -> {
                val activity = arg1 as EditorPhotoActivity
                val filter = arg2 as FilterItem

                val binding = activity.binding as EditorPhotoBinding
                ViewHelper.show(binding.progress)
                activity.selectedFilterName = "REMOVE_BACKGROUND"
                activity.bannerLoaded = false

                activity.selectFilter(filter)

                val bitmap = binding.canvasView!!.getBackgroundComponent()?.state?.bitmap
                activity.previewBitmap = bitmap

                activity.isDirty = true

                val canvasView = binding.canvasView
                val widthPx = canvasView!!.width
                val heightPx = canvasView.height

                // The output bitmap matches the view's current size, so a view with width or
                // height 0 makes createBitmap throw.
                val bitmapToSave = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapToSave)

                val canvasMgr = canvasView
                val allComponents = canvasMgr.getListComponent()
                // Components are drawn in list order, so later ones paint over earlier ones;
                // disabled layers are skipped and other component types are ignored.
                for (comp in allComponents) {
                    if (comp is BackgroundComponent) {
                        comp.drawContent(canvas)
                    } else if (comp is LayerComponent) {
                        if (comp.config.enabled) {
                            comp.draw(canvas)
                        }
                    }
                }

                // The millisecond timestamp gives each export its own file name in the cache
                // directory.
                val tempFileName = "component_${System.currentTimeMillis()}.png"
                val tempDir = activity.cacheDir
                val tempFile = File(tempDir, tempFileName)

                val outputStream = FileOutputStream(tempFile)
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                // This authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                val authority = "${activity.packageName}.provider"
                val fileUri = FileProvider.getUriForFile(activity, authority, tempFile)

                val intent = Intent(activity, RemoveBackgroundActivity::class.java)
                intent.putExtra("URI_FROM_HOME", fileUri.toString())
                // Grants the launched screen read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                activity.launcher.launch(intent)

                activity.dismissProgress()
                ViewHelper.show(binding.bottomMenu)
                ViewHelper.show(binding.topMenu)
            }

        }
    }
}
