/*
 * Shows a chooser dialog for setting a bitmap as wallpaper and provides the helpers that
 * WallpaperLauncher uses to do the work: EXIF rotation, a center crop that fills the screen, and
 * closing both the chooser and the progress dialog. Each chooser row starts a WallpaperLauncher
 * with its own mode. showDialog must run before applyStyling, because it creates the binding.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import utils.onClick
import app.ui.binding.WallpaperChooserBinding
import utils.configureCustomDialog
import com.brilavo.superzoomcamera.R
import kotlin.math.max

class WallpaperSetter(
    val context: Context,
    val originalBitmap: Bitmap,
    val imagePath: String,
    val action: (String) -> Any?
) {
    /**
     * Set by WallpaperLauncher when work starts; dismissDialogs closes it.
     */
    var progressDialog: ProgressDialog? = null

    /**
     * Holds only the most recent chooser, since each showDialog call replaces it.
     */
    private var dialog: Dialog? = null

    private lateinit var binding: WallpaperChooserBinding

    /**
     * Scales the bitmap uniformly by the larger of the two screen-to-image ratios, so it covers
     * the whole screen, then crops the centre. Example: on a 1000x2000 screen a 4000x2000 image
     * gives a scale of max(0.25, 1.0) = 1.0, so it stays 4000x2000, offsetX is 1500 and offsetY is
     * 0, and the 1000x2000 window starting at x=1500 is returned.
     */
    fun scaleToScreen(context: Context, original: Bitmap): Bitmap {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        val screenWidth = size.x
        val screenHeight = size.y

        val scale = max(
            screenWidth.toFloat() / original.width,
            screenHeight.toFloat() / original.height
        )

        val scaledWidth = (original.width * scale).toInt()
        val scaledHeight = (original.height * scale).toInt()

        val scaled = Bitmap.createScaledBitmap(original, scaledWidth, scaledHeight, true)

        // At least one offset is 0, because one scaled side matches the screen exactly.
        val offsetX = (scaledWidth - screenWidth) / 2
        val offsetY = (scaledHeight - screenHeight) / 2

        return Bitmap.createBitmap(scaled, offsetX, offsetY, screenWidth, screenHeight)
    }

    /**
     * Only the 90, 180 and 270 rotation tags produce a new bitmap; normal, missing or flip tags
     * return the input unchanged. A null path makes path!! throw, and the catch returns the
     * original bitmap.
     */
    fun rotateByExif(path: String?, bitmap: Bitmap): Bitmap{
        return try{
            val exif = ExifInterface(path!!)
            val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    matrix.postRotate(90f)
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    matrix.postRotate(180f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    matrix.postRotate(270f)
                }
                else -> {
                    return bitmap
                }
            }
            // The filter flag smooths the resampled pixels.
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }catch (e: Exception){
            e.printStackTrace()
            bitmap
        }
    }

    /**
     * Nothing is dismissed unless the context is an Activity that is neither finishing nor
     * destroyed. Each dialog is dismissed only if it is showing.
     */
    fun dismissDialogs() {
        val activity = context
        if (activity is Activity && !activity.isFinishing && !activity.isDestroyed) {
            progressDialog?.let { if (it.isShowing) it.dismiss() }
            dialog?.let { if (it.isShowing) it.dismiss() }
        }
    }
    /**
     * Uses the lateinit binding, so calling this before showDialog throws
     * UninitializedPropertyAccessException.
     */
    fun applyStyling() {
        with(binding){
            line1.setTextColor(ContextCompat.getColor(context, R.color.preferentTextColor))
            line2.setTextColor(ContextCompat.getColor(context, R.color.preferentTextColor))
            line3.setTextColor(ContextCompat.getColor(context, R.color.preferentTextColor))
            lineLockScreen.setBackgroundResource(R.drawable.cell_bg_glavnoe)
            lineDesktopScreen.setBackgroundResource(R.drawable.cell_bg_glavnoe)
            lineBothScreen.setBackgroundResource(R.drawable.cell_bg_glavnoe)
        }
    }
    /**
     * Each call inflates a new binding and creates a new chooser dialog. The chooser stays open
     * while a launcher works, and dismissDialogs closes it afterwards.
     */
    fun showDialog() {
        val inflater = LayoutInflater.from(context)
        binding = WallpaperChooserBinding.inflate(inflater)

        val localDialog = Dialog(context).also { dialog = it }
        with(localDialog) {
            setContentView(binding.root)
            setCancelable(true)
            window?.let {
                it.configureCustomDialog()
                // ColorDrawable(0) is a fully transparent background, so only the layout's own
                // drawables are visible.
                it.setBackgroundDrawable(ColorDrawable(0))
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val params = it.attributes
                params.dimAmount = 0.7f
                it.attributes = params
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            show()
        }
        // Mode 2 selects lock screen only, 1 home screen only and 0 both, matching
        // WallpaperLauncher's branches.
        binding.lineLockScreen.onClick { localDialog ->
            WallpaperLauncher(this, 2).run()
        }
        binding.lineDesktopScreen.onClick { localDialog ->
            WallpaperLauncher(this, 1).run()
        }
        binding.lineBothScreen.onClick { localDialog ->
            WallpaperLauncher(this, 0).run()
        }
    }

}
