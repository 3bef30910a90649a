package editor

/**
 * The tool that owns the canvas's touches: none, or the draw tool while its panel is open.
 */
enum class EditorTool {
    NONE, DRAWING
}
