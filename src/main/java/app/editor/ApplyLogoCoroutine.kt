/*
 * Loads the photo's logo into the editor's logo view; it matches applyLogoAlt except that the
 * callback gets 0.
 */
package app.editor

import app.model.FrameItem
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

internal suspend fun EditorPhotoActivity.applyLogo(photo: FrameItem) {
    binding.logoImageView.loadLogo(photo, PhotoLogoCallback(this, photo, 0))
}
