package app.editor

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The screen that hosts the editor's tool panels (the photo editor activity).
 */
interface EditorHost {
    companion object {
        /** The request of the panels' photo pickers: images only. */
        @JvmStatic
        fun get(): PickVisualMediaRequest =
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
    }
}
