package editor

/**
 * A canvas layer as the editor screen's panels see it: whether it is selected, and its look.
 */
interface EditorComponent {
    var isSelected: Boolean

    fun state(): Any?
}
