/*
 * Shows the progress dialog, then loads the logo from the current canvas frame with a
 * LogoActionCallback built with 9.
 */
package app.editor

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

internal suspend fun EditorPhotoActivity.refreshLogo() {
    // Without a canvasView it returns before the dialog is shown.
    val frame = canvasView ?: return
    progressDialog.show()
    binding.logoImageView.loadLogo(frame, LogoActionCallback(this, 9))
}
