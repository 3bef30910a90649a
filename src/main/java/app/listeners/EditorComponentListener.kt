package app.listeners

/** The canvas's listener (the editor screen's layer callbacks), as the editor handlers name it. */
typealias EditorComponentListener = app.callbacks.DelegatingCallback
