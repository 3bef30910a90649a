package editor.model

/**
 * Background edit tools, in the order of ImageEditFragment's tool list.
 */
enum class EditType {
    UPLOAD, BLUR, SELECT, COLOR, TEMPLATE
}
