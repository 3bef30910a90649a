/*
 * Same steps as refreshLogo except that it passes 7 to LogoActionCallback.
 */
package app.editor

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

internal suspend fun EditorPhotoActivity.showLogo() {
    val frame = canvasView ?: return
    progressDialog.show()
    binding.logoImageView.loadLogo(frame, LogoActionCallback(this, 7))
}
