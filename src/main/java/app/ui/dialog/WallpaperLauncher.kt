/*
 * Carries out one wallpaper choice made in WallpaperSetter's chooser. It shows a progress dialog,
 * then on a background coroutine rotates the source bitmap by its EXIF orientation, crops it to
 * the screen and passes it to WallpaperManager. All shared state lives on the WallpaperSetter
 * controller: the launcher reads its context, path and bitmap, stores the progress dialog there,
 * and later calls dismissDialogs and then action with a result message.
 */
package app.ui.dialog

import android.app.WallpaperManager
import com.brilavo.superzoomcamera.R
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A new instance is created for each tap and run at once; it holds nothing beyond the controller
 * and the mode.
 */
class WallpaperLauncher(private val controller: WallpaperSetter, private val mode: Int): Runnable {
    // mode 0: home and lock screen, 1: home screen only, anything else: lock screen only
    override fun run() {
        when (mode) {
            0 -> {
                // The progress dialog is stored on the controller before the coroutine starts,
                // because dismissDialogs reads progressDialog from there. Creating and showing it
                // here means run has to be called on the main thread, as the click handlers do.
                this.controller.progressDialog = ProgressDialog(this.controller.context).apply { show() }

                CoroutineScope(Dispatchers.IO).launch {
                    val cx = this@WallpaperLauncher.controller.context
                    try{
                        // Rotation comes first so that scaleToScreen crops the upright image;
                        // after a 90 or 270 degree rotation the width and height are swapped
                        // before the screen fit is worked out.
                        val scaledBitmap = this@WallpaperLauncher.controller.scaleToScreen(cx, this@WallpaperLauncher.controller.rotateByExif(this@WallpaperLauncher.controller.imagePath, this@WallpaperLauncher.controller.originalBitmap))
                        with(WallpaperManager.getInstance(cx)) {
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                            // The two targets are set one after the other, so if the home screen
                            // call succeeds and the lock screen call throws IOException, the home
                            // wallpaper stays changed.
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        }
                    }catch (e: IOException){
                        // Only IOException is handled here. On failure the dialogs are dismissed
                        // and the success message is not sent.
                        e.printStackTrace()
                        withContext(Dispatchers.Main){
                            this@WallpaperLauncher.controller.dismissDialogs()
                        }
                        return@launch
                    }
                    // Both calls touch the UI, so they switch back to the main dispatcher;
                    // dismissDialogs runs before action.
                    withContext(Dispatchers.Main){
                        this@WallpaperLauncher.controller.dismissDialogs()
                        this@WallpaperLauncher.controller.action(cx.getString(R.string.setup_desktop_and_lock_screen_wallpaper_ok))
                    }
                }
            }
            1 -> {
                this.controller.progressDialog = ProgressDialog(this.controller.context).apply { show() }

                CoroutineScope(Dispatchers.IO).launch {
                    val cx = this@WallpaperLauncher.controller.context
                    try{
                        val scaledBitmap = this@WallpaperLauncher.controller.scaleToScreen(cx, this@WallpaperLauncher.controller.rotateByExif(this@WallpaperLauncher.controller.imagePath, this@WallpaperLauncher.controller.originalBitmap))
                        with(WallpaperManager.getInstance(cx)) {
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        }
                    }catch (e: IOException){
                        e.printStackTrace()
                        withContext(Dispatchers.Main){
                            this@WallpaperLauncher.controller.dismissDialogs()
                        }
                        return@launch
                    }
                    withContext(Dispatchers.Main){
                        this@WallpaperLauncher.controller.dismissDialogs()
                        this@WallpaperLauncher.controller.action(cx.getString(R.string.setup_desktop_screen_wallpaper_ok))
                    }
                }
            }
            else -> {
                // The three branches differ only in the WallpaperManager flags passed and the
                // success string given to action.
                this.controller.progressDialog = ProgressDialog(this.controller.context).apply { show() }
                CoroutineScope(Dispatchers.IO).launch {
                    val cx = this@WallpaperLauncher.controller.context
                    try{
                        val scaledBitmap = this@WallpaperLauncher.controller.scaleToScreen(cx, this@WallpaperLauncher.controller.rotateByExif(this@WallpaperLauncher.controller.imagePath, this@WallpaperLauncher.controller.originalBitmap))
                        with(WallpaperManager.getInstance(cx)) {
                            setBitmap(scaledBitmap, null, true, WallpaperManager.FLAG_LOCK)
                        }
                    }catch (e: IOException){
                        e.printStackTrace()
                        withContext(Dispatchers.Main){
                            this@WallpaperLauncher.controller.dismissDialogs()
                        }
                        return@launch
                    }
                    withContext(Dispatchers.Main){
                        this@WallpaperLauncher.controller.dismissDialogs()
                        this@WallpaperLauncher.controller.action(cx.getString(R.string.setup_lock_screen_wallpaper_ok))
                    }
                }
            }
        }
    }
}
