package app.model

import android.graphics.Bitmap
import app.component.ImageMode

/** The picture of a template's photo slot: its source, pixels, mode, order, flips and rotation. */
data class ImageState(
    val path: String?,
    val bitmap: Bitmap?,
    val mode: ImageMode,
    val order: Int,
    val isFlipHorizontal: Boolean,
    val isFlipVertical: Boolean,
    val rotation: Float
)
