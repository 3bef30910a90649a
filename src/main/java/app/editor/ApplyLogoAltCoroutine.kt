/*
 * Loads the photo's logo into the editor's logo view, reporting through a PhotoLogoCallback built
 * with the value 1.
 */
package app.editor

import app.model.FrameItem
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

internal suspend fun EditorPhotoActivity.applyLogoAlt(photo: FrameItem) {
    binding.logoImageView.loadLogo(photo, PhotoLogoCallback(this, photo, 1))
}
