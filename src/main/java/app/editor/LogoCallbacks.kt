package app.editor

import app.callbacks.DelegatingCallback
import logo.view.layers.TransformableLayer

/** Sets the chosen frame as the screen's frame and closes the progress (kind 0 or 1). */
typealias PhotoLogoCallback = EditorTemplateSetter

/** The screen's actions after a frame has loaded (7 and 9 close the progress). */
typealias LogoActionCallback = EditorPhotoActions

/** Hands the canvas's layers to the screen's layer list (updateComponents). */
internal fun DelegatingCallback.safeUpdateComponents(list: List<TransformableLayer>) {
    updateComponents(list.toMutableList())
}
