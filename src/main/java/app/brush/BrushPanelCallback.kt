package app.brush

import editor.model.Brush

/**
 * Told which brush was tapped in the brush list.
 */
fun interface BrushPanelCallback {
    fun onSelectBrush(brush: Brush)
}
