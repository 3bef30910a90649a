/*
 * Handles the back action in the photo editor. When isDirty is set, it returns the screen to the
 * background-choosing step and rolls the edit state back to the saved state. Otherwise it shows an
 * exit dialog whose confirm action finishes the activity.
 */
package app.editor

import androidx.activity.OnBackPressedCallback
import app.callback.NoOpCallback
import app.ui.dialog.EditorExitDialog
import utils.hide
import utils.removeFragment
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

/**
 * Passing true enables the callback from construction, so it intercepts back presses while it is
 * registered.
 */
class EditorBackPressCallback(private val activity: EditorPhotoActivity) :
    OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (activity.isDirty) {
            activity.bannerLoaded = true
            activity.binding.logoImageView.reset()
            activity.binding.titleText.text = activity.getString(
                R.string.choose_background
            )
            activity.binding.subtitleText.text = activity.getString(
                R.string.choose_background_hint
            )
            activity.binding.toolsLayout.hide()
            // Every fragment held by the fragment manager is removed before the state is rolled
            // back.
            activity.supportFragmentManager.fragments.forEach { activity.removeFragment(it) }
            // Overwrites editState with savedState's current value, which discards changes made
            // after it was stored.
            activity.viewModel.editState.setValue(activity.viewModel.savedState.value)
            // Returning here keeps the activity open, so the exit dialog is reached only when
            // isDirty is false.
            return
        }
        EditorExitDialog(activity, {
            activity.finish()
        }, NoOpCallback(23)).show()
    }
}
