/*
 * Blocks back presses while recording; otherwise it disables itself first, so that re-dispatching
 * skips it instead of recursing, and normal back handling runs.
 */
package com.brilavo.superzoomcamera.screens.video.activity

import android.util.Log
import androidx.activity.OnBackPressedCallback

class BackPressCallback(
    val activity: VideoActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        if (VideoActivity.isRecording) {
            Log.w("CameraUI", "Back press ignored while recording")
            return
        }
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
