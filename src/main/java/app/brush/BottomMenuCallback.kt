/*
 * Runs one of the editor's bottom-menu actions each time it is invoked, chosen by the fixed id it
 * was built with: 0 opens the photo picker, 1 rotates the background image, 2 and 3 flip it, and
 * any other id raises the view model's close event. The image actions read the fragment's
 * editorHost at click time and do nothing when it is null. A non-null host is cast to
 * EditorPhotoActivity, so any other host type throws ClassCastException. A rotation or flip builds
 * a new bitmap from the component's current state, stores it with setState on a copied state, and
 * then invalidates the view so it redraws.
 */
package app.brush

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Log
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import remoteconfig.data.EditorViewModel
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

class BottomMenuCallback(
    private val f: BottomMenuFragment,
    private val id: Int,
) : Function1<Any?, Unit> { override fun invoke(arg: Any?) {
        // The click argument is never read; only the id set at construction decides the branch.
        when (id) {
            0 -> {
                val host = f.editorHost
                if (host != null) {
                    val activity = host as EditorPhotoActivity

                    // The logo view's selection is cleared before the picker opens.
                    activity.binding.logoImageView.clearSelection()
                    activity.galleryLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }

            1 -> {
                val host = f.editorHost
                if (host != null) {
                    val activity = host as EditorPhotoActivity
                    Log.d("MenuBottom", "onRotate")

                    val backgroundComponent = activity.binding.logoImageView.backgroundComponent
                    if (backgroundComponent != null) {
                        val source = backgroundComponent.state.bitmap
                        if (source != null) {
                            val matrix = Matrix()
                            // A matrix passed to createBitmap makes the output take the size of
                            // the transformed bounds, so a 400x300 bitmap comes back as 300x400
                            // after this turn; the true flag turns on bilinear filtering.
                            matrix.postRotate(90.0f)
                            val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            // The rotated bitmap replaces the old one through a copy of the state.
                            backgroundComponent.setState(backgroundComponent.state.copy(bitmap = bitmap))
                        }
                    }
                    // This runs even when there is no component or bitmap, in which case the view
                    // only redraws unchanged.
                    activity.binding.logoImageView.invalidate()
                }
            }

            2 -> {
                val host = f.editorHost
                if (host != null) {
                    val activity = host as EditorPhotoActivity
                    Log.d("MenuBottom", "onFlipVertical")

                    val backgroundComponent = activity.binding.logoImageView.backgroundComponent
                    if (backgroundComponent != null) {
                        val source = backgroundComponent.state.bitmap
                        if (source != null) {
                            val matrix = Matrix()
                            // Scaling y by -1 mirrors top to bottom, and the width and height stay
                            // the same.
                            matrix.preScale(1.0f, -1.0f)
                            val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            backgroundComponent.setState(backgroundComponent.state.copy(bitmap = bitmap))
                        }
                    }
                    activity.binding.logoImageView.invalidate()
                }
            }

            3 -> {
                val host = f.editorHost
                if (host != null) {
                    val activity = host as EditorPhotoActivity
                    Log.d("MenuBottom", "onFlipHorizontal")

                    val backgroundComponent = activity.binding.logoImageView.backgroundComponent
                    if (backgroundComponent != null) {
                        val source = backgroundComponent.state.bitmap
                        if (source != null) {
                            val matrix = Matrix()
                            // Scaling x by -1 mirrors left to right, and the size is unchanged.
                            matrix.preScale(-1.0f, 1.0f)
                            val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            backgroundComponent.setState(backgroundComponent.state.copy(bitmap = bitmap))
                        }
                    }
                    activity.binding.logoImageView.invalidate()
                }
            }

            else -> vm().closeEvent.setValue(Unit)

        }

    }

    /**
     * Reading the lazy's value builds the view model on its first use, and the result is cast to
     * EditorViewModel.
     */
    private fun vm(): EditorViewModel = f.viewModelLazy.value as EditorViewModel
}
