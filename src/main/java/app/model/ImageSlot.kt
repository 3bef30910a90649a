package app.model

/** A canvas layer that holds a template's photo slot. */
interface ImageSlot {
    val imageState: ImageState

    fun updateImageState(state: ImageState)
}
