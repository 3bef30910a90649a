package host

/** The screen that hosts the editor's panels, as the editor screen names it. */
typealias EditorHost = app.editor.EditorHost
