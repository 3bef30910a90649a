/*
 * Builds a dimmed, transparent-background dialog that shows the progress layout; WallpaperLauncher
 * shows one while a wallpaper is applied.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import base.BaseDialog
import app.ui.binding.ProgressBinding
import utils.configureCustomDialog

class ProgressDialog(context: Context): BaseDialog(context){
    init {
        // The window is set up at construction, before any show call; FLAG_DIM_BEHIND is what
        // makes the 0.7 dim amount take effect.
        window?.let { w ->
            w.configureCustomDialog()
            w.attributes= w.attributes.apply {
                dimAmount = 0.7f
            }
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            w.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }
    override fun inflateBinding(inflater: LayoutInflater): ProgressBinding{
        return ProgressBinding.inflate(inflater)
    }
}
