package editortools

/** The editor's layer panels: a text layer's style panel, and the background's detail panel. */
typealias ToolPanelFragment = app.brush.TextEditFragment
typealias ToolDetailFragment = app.brush.ImageEditFragment
