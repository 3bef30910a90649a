package editor

/**
 * Told by the canvas about its layers: the list after a change (updateComponents) and the layer
 * just added (applyComponent). The editor screen's callback object is one.
 */
interface EditorComponentListener
